/*
 * Renders air ticket orders as two text lines and a marker icon. An order with exactly one flight
 * detail shows its route and passenger names on the first line. Its second line shows the
 * departure and arrival times cut to 16 characters, plus the locally resolved payment status.
 * Orders with any other number of details list every leg, numbered from 1, and move the names and
 * status to the second line.
 */
package cn.elsavia.meetingplus.features.rfq.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.vo.ticket.AirTicketOrder4RFQ;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class RfqAirTicketAdapter extends SimpleBeanAdapter<AirTicketOrder4RFQ> {

    public RfqAirTicketAdapter(Activity ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.meeting_service_item_air_ticket, null);
        }
        TextView tv1 = ViewHolder.get(convertView, R.id.tv_item_rfq_service_air_ticket_tv1);
        TextView tv2 = ViewHolder.get(convertView, R.id.tv_item_rfq_service_air_ticket_tv2);

        AirTicketOrder4RFQ item = getData().get(position);

        if (item.getOrderFlightDetails().size() == 1) {


            // The substring(0, 16) calls below need both time strings to be at least 16 characters
            // long, or they throw StringIndexOutOfBoundsException.
            AirTicketOrder4RFQ.OrderFlightDetail orderFlightDetail = item.getOrderFlightDetails().get(0);

            // from ~ to
            tv1.setText(orderFlightDetail.getOrigin() + " ~ " + orderFlightDetail.getDestination() + " (" + item.getNames() + ") ");
            // 日期 状态
            tv2.setText(orderFlightDetail.getDepartTime().substring(0, 16) + " ~ " + orderFlightDetail.getArriveTime().substring(0,16) +
                    "     " + item.getPaymentStatusTextByLocal());
        } else {
            // from ~ to
            // 日期 状态

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < item.getOrderFlightDetails().size(); i++) {
                AirTicketOrder4RFQ.OrderFlightDetail detail = item.getOrderFlightDetails().get(i);
                // Two legs A to B and B to C build "1: A~B 2: B~C " with a trailing space; with
                // zero legs the first line is set to an empty string.
                sb.append((i + 1) + ": " + detail.getOrigin() + "~" + detail.getDestination() + " ");
            }
            tv1.setText(sb.toString());
            tv2.setText(item.getNames() + "     " + item.getPaymentStatusTextByLocal());

        }

        ImageView imageView = ViewHolder.get(convertView, R.id.iv_hotel);
        imageView.setImageResource(R.mipmap.ic_meeting_project_type_tips_99);
        // Shown only on the first row; the explicit GONE is needed because a recycled view first
        // bound as row 0 would otherwise keep the icon.
        if(position == 0){
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
