/*
 * Pages through image views built once from a list of SourceImgStorage items. The constructor
 * creates one ImageView per item, loads its picture and makes a tap open the album screen with the
 * whole list; instantiateItem and destroyItem only add and remove these prebuilt views. The page
 * count comes from the views list, so data passed to setDate later changes getItem and what a tap
 * passes on, but not the pages shown.
 */
package cn.elsavia.meetingplus.features.single.adaper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.hall.ImageAlumActivity;
import cn.elsavia.meetingplus.features.restaurant.bean.SourceImgStorage;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;

import java.util.ArrayList;
import java.util.List;

public class CaseImgAdapter extends PagerAdapter {

    /**
     * Last position given to instantiateItem; getPosition returns it and then increments it.
     */
    int position;

    private List<SourceImgStorage> mData;
    private List<View> views;
    private Context mContext;

    public CaseImgAdapter(Context context, List<SourceImgStorage> data) {
        mData = data;
        mContext = context;
        views = new ArrayList<>();
        // An empty data list yields no views, so getCount returns 0.
        for (int i = 0; i < mData.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            if (Util.isOnMainThread()) {
                Glide.with(App.getInstance()).load(PictureUtil.getPhotoPath(mData.get(i).getImgUrl(), R.mipmap.ic_img_empty))
                        .placeholder(R.drawable.ic_img_empty)
                        .error(R.drawable.ic_img_empty)
                        .dontAnimate()
                        .into(imageView);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FunctionModule functionModule = new FunctionModule();
                    // The album title carries the item count at click time in parentheses, e.g. 5
                    // images gives "(5)" after the label.
                    functionModule.setName("酒店相册("+mData.size()+")");
                    // The context is cast to Activity, so the adapter must be created with an
                    // Activity.
                    ImageAlumActivity.actionStart((Activity) mContext, functionModule,mData);
                }
            });
            views.add(imageView);
        }
    }

    public int getPosition() {
        // Post-increment returns the stored value, e.g. 2, and leaves 3 for the next call.
        return position++;
    }

    public void setDate(List<SourceImgStorage> data) {
        mData = data;
    }


    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity, since instantiateItem returns the view itself as the page
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        this.position = position;
        View view = views.get(position);
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // Removes the prebuilt view from the container but keeps it in views, so the same view is
        // added again when the page returns.
        container.removeView(views.get(position));


    }

    public SourceImgStorage getItem(int position) {
        return mData.get(position);
    }

}
