/*
 * A list adapter for MeetingRoomLayout items. Each row shows the layout's name, its galleryful
 * value as text, and an icon that Glide loads into the row's image view.
 */
package cn.elsavia.meetingplus.features.restaurant.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.hall.bean.MeetingRoomLayout;
import cn.elsavia.meetingplus.utils.CommUtil;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;

import com.bumptech.glide.Glide;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class MeetingRoomLayoutAdapter  extends SimpleBeanAdapter<MeetingRoomLayout>{
    public MeetingRoomLayoutAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The view is inflated without a parent, so the root's layout parameters are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.item_halld_layout_gralleryful, null);
        }
        TextView tv_item_halld_name=ViewHolder.get(convertView,R.id.tv_item_halld_name);
        TextView tv_item_halld_galleryful=ViewHolder.get(convertView,R.id.tv_item_halld_galleryful);
        ImageView iv_item_halld_imgurl=ViewHolder.get(convertView,R.id.iv_item_halld_imgurl);
        MeetingRoomLayout meetingRoomLayout=getItem(position);
        // When the item is null, all three views are left as they were. A recycled row can then
        // keep showing the previous item's text and image.
        if(meetingRoomLayout!=null){
            // String concatenation turns any value into text. A null name shows as "null", and a
            // galleryful of 120 shows as "120".
            CommUtil.setText(tv_item_halld_name,""+meetingRoomLayout.getName());
            CommUtil.setText(tv_item_halld_galleryful,""+meetingRoomLayout.getGalleryful());
            // Glide.with(activity) ties the load to the activity's lifecycle. A fallback drawable
            // id is passed to PictureUtil.getPhotoPath together with the icon URL.
            Glide.with(activity)
                    .load(PictureUtil.getPhotoPath(meetingRoomLayout.getIconUrl(), R.drawable.icon_image_nofound))
                    .into(iv_item_halld_imgurl);
        }
        return convertView;
    }
}
