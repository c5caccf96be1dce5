/*
 * Fills the recommended hall list with one row per meeting room, copying the room's name,
 * capacity, area, standard, price and standard label into text views. Rows are recycled through
 * convertView, and their child views are found with ViewHolder.
 */
package cn.elsavia.meetingplus.features.hall.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.hall.bean.MeetingRoomWithBlobs;
import cn.elsavia.meetingplus.utils.CommUtil;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

/**
 * 酒店详情 推荐会场Adapter
 */
public class RecHallAdapter extends SimpleBeanAdapter<MeetingRoomWithBlobs> {

    public RecHallAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_recommand_hall_list,
                    null);
        }
        TextView tv_hall_type = ViewHolder.get(convertView,R.id.tv_hall_type);
        TextView tv_hall_num = ViewHolder.get(convertView,R.id.tv_hall_num);
        // Despite the names, tv_itemhall_size receives the area below and tv_hall_size receives
        // the standard.
        TextView tv_itemhall_size = ViewHolder.get(convertView,R.id.tv_itemhall_size);
        TextView tv_hall_size = ViewHolder.get(convertView,R.id.tv_hall_size);
        TextView tv_price = ViewHolder.get(convertView,R.id.tv_price_hall);
        TextView tv_meeting_high_width = ViewHolder.get(convertView,R.id.tv_meeting_high_width);

        MeetingRoomWithBlobs infoBean = getItem(position);
        CommUtil.setText(tv_hall_type,infoBean.getName());
        CommUtil.setText(tv_hall_num,infoBean.getGalleryful());
        // String concatenation turns any value into text; a null object would show as the word
        // "null" rather than an empty field.
        CommUtil.setText(tv_hall_size,""+infoBean.getStandard());
        CommUtil.setText(tv_price,""+infoBean.getPrice());
        CommUtil.setText(tv_itemhall_size,infoBean.getArea());
        // Same conversion as above, so a room without a standard label shows the text "null".
        CommUtil.setText(tv_meeting_high_width,""+infoBean.getStandardLabel());
        return convertView;
    }
}
