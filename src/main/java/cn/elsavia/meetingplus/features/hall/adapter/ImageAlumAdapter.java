/*
 * Fills a list with one row per stored image, showing the picture loaded through Glide and its
 * title underneath. Rows are recycled through convertView and their child views are found with
 * ViewHolder.
 */
package cn.elsavia.meetingplus.features.hall.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.restaurant.bean.SourceImgStorage;
import cn.elsavia.meetingplus.utils.CommUtil;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class ImageAlumAdapter extends SimpleBeanAdapter<SourceImgStorage> {
    public ImageAlumAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // Inflated without a parent, and only when no recycled row is offered for reuse.
            convertView = inflater.inflate(R.layout.item_acitivity_alum_image,
                    null);
        }
        ImageView imageView = ViewHolder.get(convertView, R.id.iv_img);//图片
        TextView tv_imgTitle = ViewHolder.get(convertView,R.id.tv_img_title);

        //Glide 只能在主线程中加载
        if(Util.isOnMainThread()){
            // Loads through the application instance, so the request is not bound to the
            // activity's lifecycle; the placeholder shows while loading and the error drawable
            // shows if loading fails.
            Glide.with(App.getInstance())
                    .load(PictureUtil.getPhotoPath(data.get(position).getImgUrl(), R.mipmap.ic_img_empty))
                    .placeholder(R.drawable.ic_img_empty)
                    .error(R.drawable.ic_img_error)
                    .into(imageView);
        }
        // The title is set even when the image step was skipped off the main thread, so a recycled
        // row can then show the previous row's picture.
        CommUtil.setText(tv_imgTitle,data.get(position).getImgTitle());
        return convertView;
    }
}
