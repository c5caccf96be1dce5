/*
 * Binds accommodation details into rows of date and three room counts, with a marker icon shown on
 * the first row only.
 */
package cn.elsavia.meetingplus.features.rfq.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.rfq.bean.AccommodationDetail;
import cn.elsavia.meetingplus.utils.CommUtil;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class RfqHotelAdapter extends SimpleBeanAdapter<AccommodationDetail> {

    public RfqHotelAdapter(Activity ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.meeting_service_item_hotel, null);
        }
        ImageView imageView = ViewHolder.get(convertView, R.id.iv_hotel);
        TextView time = ViewHolder.get(convertView, R.id.tv_meeting_hotel_time);
        TextView bj  = ViewHolder.get(convertView, R.id.tv_bj_num);
        TextView dcf = ViewHolder.get(convertView,R.id.tv_dcf_num);
        TextView tf = ViewHolder.get(convertView,R.id.tv_tf_num);

        AccommodationDetail detail = getItem(position);
        // The else branch hides the icon again on recycled views that were first bound as row 0.
        if (position == 0) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        CommUtil.setText(time,detail.getAccommodationDate());

        // The standard, double and suite room counts go to the views with ids tv_bj_num,
        // tv_dcf_num and tv_tf_num, in that order.
        CommUtil.setText(bj,detail.getStandardRoomCount());
        CommUtil.setText(dcf,detail.getDoubleRoomCount());
        CommUtil.setText(tf,detail.getSuitesRoomCount());
        return convertView;
    }
}
