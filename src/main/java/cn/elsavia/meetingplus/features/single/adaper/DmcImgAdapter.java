/*
 * List adapter that shows each SourceImgStorage as one full-width, fixed-height image row loaded
 * with Glide. Rows are built in code rather than inflated and are reused through convertView.
 */
package cn.elsavia.meetingplus.features.single.adaper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.List;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.restaurant.bean.SourceImgStorage;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;
import lib.widget.listview.SimpleBeanAdapter;

/**
 * 案例展示的图片列表：每行一张案例图片。
 */
public class DmcImgAdapter extends SimpleBeanAdapter<SourceImgStorage> {

    public DmcImgAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Forwards to setData unchanged.
     */
    public void setDate(List<SourceImgStorage> data) {
        setData(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is made only when none is recycled. ListView expects
        // AbsListView.LayoutParams on its item views, hence that type here.
        if (convertView == null) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    res.getDimensionPixelSize(R.dimen.dmc_case_img_height)));
            convertView = imageView;
        }
        SourceImgStorage item = getItem(position);
        // Glide shows the placeholder while loading and the error drawable if loading fails.
        getGlide().load(PictureUtil.getPhotoPath(item.getImgUrl(), R.mipmap.ic_img_empty))
                .placeholder(R.drawable.ic_img_empty)
                .error(R.drawable.ic_img_error)
                .into((ImageView) convertView);
        return convertView;
    }
}
