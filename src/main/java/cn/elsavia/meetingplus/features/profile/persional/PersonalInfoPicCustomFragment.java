/*
 * Shows and edits two pictures of the logged-in user, the ID card photo and the personal photo,
 * held in a LoginResultInfo that arrives through the arguments together with a page mode.
 * onCreateView binds the views and then runs initTitle and initView, which read pageMode and
 * loginResultInfo, so both must already be set. In edit mode (2), tapping a picture label opens a
 * single-image selector. onActivityResult then copies and compresses the chosen file, writes its
 * remote path into the user object and shows the image, while the delete icons clear a path.
 * Saving hands the changed LoginResultInfo to the target fragment and pops the back stack.
 */
package cn.elsavia.meetingplus.features.profile.persional;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.crm.common.utils.FileUtils;
import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;
import cn.elsavia.meetingplus.vo.LoginResultInfo;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import lib.app.BaseFragment;
import lib.widget.tint.TintTextView;

import me.nereo.multi_image_selector.MultiImageSelector;

import pocketknife.BindArgument;

public class PersonalInfoPicCustomFragment extends BaseFragment {

    private static final String TAG = "PersonalInfoPicFragment";
    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;
    @BindView(R.id.tv_person_info_pic_1)
    TintTextView tvPic1;
    @BindView(R.id.tv_person_info_pic_2)
    TintTextView tvPic2;
    @BindView(R.id.iv_person_info_pic_1)
    ImageView ivPic1;
    @BindView(R.id.iv_person_info_pic_2)
    ImageView ivPic2;
    @BindView(R.id.iv_person_info_del_1)
    ImageView ivDel1;
    @BindView(R.id.iv_person_info_del_2)
    ImageView ivDel2;

    /**
     * Starts with the argument value: 0 is read-only view and 2 is edit. The title-bar button
     * moves it from 0 to 2, and any other value gets no title-bar handling.
     */
    @BindArgument
    int pageMode;
    /**
     * Delete taps and new picks change its user's photo paths in place, and the save button sends
     * this same object back.
     */
    @BindArgument
    LoginResultInfo loginResultInfo;


    public static PersonalInfoPicCustomFragment newInstance(LoginResultInfo loginResultInfo, int pageMode) {
        PersonalInfoPicCustomFragment personalMyInfoFragment = new PersonalInfoPicCustomFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_LOGIN_RESULT_INFO", loginResultInfo);
        bundle.putSerializable("ARG_PAGE_MODE", pageMode);
        personalMyInfoFragment.setArguments(bundle);
        return personalMyInfoFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_info_pic_custom, null);
        // Binding must come before initTitle and initView, which use the bound fields.
        ButterKnife.bind(this, view);
        initTitle();
        initView();
        return view;
    }

    private void initTitle() {
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only pops this fragment, without calling onActivityResult on the target, so
                // no result is delivered.
                getFragmentManager().popBackStack();
            }
        });
        // page mode 0 = view, 2 = edit
        switch (pageMode) {
            case 0:
                btnCommonTitleBarRight.setText(R.string.action_edit);
                btnCommonTitleBarRight.setVisibility(View.INVISIBLE);
                break;
            case 2:
                btnCommonTitleBarRight.setText(R.string.action_save);
                btnCommonTitleBarRight.setVisibility(View.INVISIBLE);
                break;
        }
        tvCommonTitleBarMid.setText(R.string.tab4_person_info);

        // In view mode the first tap switches to edit; in edit mode a tap saves.
        btnCommonTitleBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (pageMode) {
                    case 0:
                        // Switching to edit changes only the mode and the labels; delete icons
                        // hidden by initView stay gone, because initView does not run again.
                        pageMode = 2;
                        btnCommonTitleBarRight.setText(R.string.action_save);
                        tvCommonTitleBarMid.setText(R.string.action_edit);
                        break;
                    case 2:
                        // Returns the edited LoginResultInfo with the fragment's target request
                        // code, as if an activity had answered, so the caller must set a target
                        // fragment before showing this one.
                        Intent intent = new Intent();
                        intent.putExtra("ARG_LOGIN_RESULT_INFO", loginResultInfo);
                        getTargetFragment().onActivityResult(
                                getTargetRequestCode(), Activity.RESULT_OK, intent);
                        getFragmentManager().popBackStack();
                        break;

                }
            }
        });
    }

    private void initView() {
        // Delete icons are hidden only when the page opens in view mode; in edit mode they stay
        // visible.
        if (pageMode == 0) {
            ivDel1.setVisibility(View.GONE);
            ivDel2.setVisibility(View.GONE);
        }
        // The stored path and a fallback drawable go to getPhotoPath, and its Object result is
        // loaded by Glide, which shows ic_img_error if loading fails.
        Object path = PictureUtil.getPhotoPath(loginResultInfo.getUser().getIdcardPhoto(), R.drawable.transparent);
        Glide.with(this).load(path).error(R.drawable.ic_img_error).into(ivPic1);
        path = PictureUtil.getPhotoPath(loginResultInfo.getUser().getPhoto(), R.drawable.transparent);
        Glide.with(this).load(path).error(R.drawable.ic_img_error).into(ivPic2);
    }

    @OnClick({R.id.tv_person_info_pic_1, R.id.tv_person_info_pic_2})
    public void onClickPic(View v) {
        // Request codes 1001 and 1002 tell onActivityResult which picture the chosen image belongs
        // to.
        int requestCode = 0;
        switch (v.getId()) {
            case R.id.tv_person_info_pic_1:
                // In view mode, taps on the labels are ignored.
                if (pageMode == 0) {
                    return;
                }
                requestCode = 1001;
                break;
            case R.id.tv_person_info_pic_2:
                if (pageMode == 0) {
                    return;
                }
                requestCode = 1002;
                break;
        }
        // single() limits the selector to one image, which onActivityResult relies on when it
        // reads index 0.
        MultiImageSelector.create(mContext)
                .single()
                .start(this, requestCode);
    }

    @OnClick({R.id.iv_person_info_del_1, R.id.iv_person_info_del_2})
    public void onClickDelete(View v) {
        switch (v.getId()) {
            case R.id.iv_person_info_del_1:
                // Clearing sets the path to an empty string, not null, and blanks the ImageView.
                loginResultInfo.getUser().setIdcardPhoto("");
                ivPic1.setImageBitmap(null);
                break;
            case R.id.iv_person_info_del_2:
                loginResultInfo.getUser().setPhoto("");
                ivPic2.setImageBitmap(null);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the user data and the pictures unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        File curPhotoFile = null;
        switch (requestCode) {
            case 1001: {
                // ID card photo: copy the selected image into a new photo file and compress it
                List<String> path = data.getStringArrayListExtra("select_result");
                // The pick is copied to a fresh local file, so the selected original is not
                // compressed. The remote path stored on the user is built from that file's name
                // under "source/".
                curPhotoFile = PictureUtil.generatePhotoFile();
                FileUtils.copyFile(path.get(0), curPhotoFile.getAbsolutePath(), true);
                PictureUtil.compressImage(curPhotoFile, null);
                loginResultInfo.getUser().setIdcardPhoto(PictureUtil.generateFtpPhotoPath(curPhotoFile.getName(), "source/"));
                // The view shows the local compressed file, not the remote path just stored.
                Glide.with(this).load(curPhotoFile.getAbsolutePath()).placeholder(R.drawable.ic_img_empty)
                        .error(R.drawable.ic_img_error).into(ivPic1);
            }

            break;
            case 1002: {
                // Personal photo: copy the selected image into a new photo file and compress it
                List<String> path = data.getStringArrayListExtra("select_result");
                // Same steps as request 1001, but for the personal photo and ivPic2.
                curPhotoFile = PictureUtil.generatePhotoFile();
                FileUtils.copyFile(path.get(0), curPhotoFile.getAbsolutePath(), true);
                PictureUtil.compressImage(curPhotoFile, null);
                loginResultInfo.getUser().setPhoto(PictureUtil.generateFtpPhotoPath(curPhotoFile.getName(), "source/"));
                Glide.with(this).load(curPhotoFile.getAbsolutePath()).placeholder(R.drawable.ic_img_empty)
                        .error(R.drawable.ic_img_error).into(ivPic2);
            }
            break;
        }
    }
}
