/*
 * Shows one picture full-screen in a dialog: onCreateView resolves the "path" argument through
 * PictureUtil.getPhotoPath into a web URL, local file URI or placeholder drawable. Glide then
 * loads that into a bare ImageView, and a tap on the image dismisses the dialog.
 */
package cn.elsavia.meetingplus.utils.picture;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.elsavia.meetingplus.R;

import com.bumptech.glide.Glide;

public class PictureFragment extends DialogFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied in onCreate, before the dialog window is built, so the dialog opens
        // without a title and fills the screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The caller must supply an arguments Bundle; an empty or absent "path" string resolves to
        // the empty-image drawable.
        String path = getArguments().getString("path");
        ImageView imageView = new ImageView(getContext());
        Glide.with(PictureFragment.this)
                .load(PictureUtil.getPhotoPath(path, R.drawable.ic_img_empty))
                .error(R.drawable.ic_img_error)
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return imageView;
    }
}
