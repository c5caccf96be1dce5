/*
 * Binds hotel orders into list rows that reuse the air-ticket item layout. Each row shows the hall
 * and guest names, a stay summary with nights and rooms, and the payment status. A hotel icon
 * appears only on the first row, so it works as a header mark for the group.
 */
package cn.elsavia.meetingplus.features.rfq.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.hotel.bean.HotelOrder4RFQ;

import lib.utils.lang.DateUtil;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class RfqHotelOrderAdapter extends SimpleBeanAdapter<HotelOrder4RFQ> {


    public RfqHotelOrderAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is passed in. A recycled row is
        // refilled instead, so every view set below must be set again for each position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.meeting_service_item_air_ticket, null);
        }
        TextView tv1 = ViewHolder.get(convertView,R.id.tv_item_rfq_service_air_ticket_tv1);
        TextView tv2 = ViewHolder.get(convertView,R.id.tv_item_rfq_service_air_ticket_tv2);
        HotelOrder4RFQ item = getData().get(position);
        tv1.setText(item.getHallName() + "(" + item.getGuestName() + ")");

        // Element 0 of the array that DateUtil.dateDiff returns for start and end is used as the
        // night count in the summary.
        long day = DateUtil.dateDiff(item.getStartTime(),item.getEndTime())[0];

        String str = day + activity.getString(R.string.hotel_night_unit)+" / " + item.getRoomNum() +activity.getString(R.string.hotel_room_unit);
        // Only the first ten characters of each time string are shown. A shorter string throws
        // StringIndexOutOfBoundsException.
        tv2.setText(item.getStartTime().substring(0,10) + " ~ " +
                item.getEndTime().substring(0,10) + " "
                + str + "     "
                + item.getPaymentStatusTextByLocal());

        ImageView imageView = ViewHolder.get(convertView,R.id.iv_hotel);
        imageView.setImageResource(R.mipmap.ic_meeting_project_type_tips_1);
        // Visibility is set in both branches because a recycled row that was position 0 would
        // otherwise keep its icon.
        if (position == 0){
            imageView.setVisibility(View.VISIBLE);
        }else {
            imageView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
