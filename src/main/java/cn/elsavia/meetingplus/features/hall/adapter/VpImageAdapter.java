/*
 * Supplies a ViewPager with one zoomable PhotoView page per image record, loading each picture by
 * URL through Glide. The page view itself is the key object that instantiateItem returns, which is
 * why isViewFromObject compares by identity and destroyItem removes that same view.
 */
package cn.elsavia.meetingplus.features.hall.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.restaurant.bean.SourceImgStorage;
import cn.elsavia.meetingplus.utils.DefinedView.PhotoView;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;

/**
 * 大图浏览的分页适配器：每张图片一页，页面为可缩放的 PhotoView。
 */
public class VpImageAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Starts empty so getCount is 0 before any data arrives.
     */
    private List<SourceImgStorage> mData = new ArrayList<>();

    public VpImageAdapter(Context context) {
        mContext = context;
    }

    public void setDate(List<SourceImgStorage> data) {
        // Keeps the caller's list, not a copy, and swaps null for an empty list, so getCount and
        // instantiateItem never see null.
        mData = data != null ? data : new ArrayList<SourceImgStorage>();
        notifyDataSetChanged();
    }

    public SourceImgStorage getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..getCount()-1.
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(mContext);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The placeholder shows while the image loads, and the not-found drawable shows if loading
        // fails.
        Glide.with(mContext).load(PictureUtil.getPhotoPath(mData.get(position).getImgUrl(), R.mipmap.ic_img_empty))
                .placeholder(R.drawable.ic_img_empty)
                .error(R.drawable.icon_image_nofound)
                .into(photoView);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
