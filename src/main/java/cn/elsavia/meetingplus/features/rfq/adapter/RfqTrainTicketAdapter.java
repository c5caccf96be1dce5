/*
 * Binds train ticket orders into the shared air-ticket item layout. Each row shows the route with
 * passenger names, the departure and arrival times, and the payment status. A train icon appears
 * only on the first row.
 */
package cn.elsavia.meetingplus.features.rfq.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.vo.ticket.TrainTicketOrder4RFQ;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class RfqTrainTicketAdapter extends SimpleBeanAdapter<TrainTicketOrder4RFQ> {


    public RfqTrainTicketAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.meeting_service_item_air_ticket, null);
        }
        TextView tv1 = ViewHolder.get(convertView,R.id.tv_item_rfq_service_air_ticket_tv1);
        TextView tv2 = ViewHolder.get(convertView,R.id.tv_item_rfq_service_air_ticket_tv2);
        TrainTicketOrder4RFQ item = getData().get(position);
        tv1.setText(item.getOrigin() + " ~ " + item.getDestination()+" ("
                + item.getNames()+") "
        );

        // The first sixteen characters of each time string are shown. A shorter string throws
        // StringIndexOutOfBoundsException.
        tv2.setText(
                item.getDepartTime().substring(0,16) + " ~ " +
                item.getArriveTime().substring(0,16) + "     "
                + item.getPaymentStatusTextByLocal());

        ImageView imageView = ViewHolder.get(convertView,R.id.iv_hotel);
        // The icon resource is set on every bind because the layout is shared with other adapters
        // that use their own icons.
        imageView.setImageResource(R.mipmap.ic_meeting_project_type_tips_98);
        if (position == 0){
            imageView.setVisibility(View.VISIBLE);
        }else {
            imageView.setVisibility(View.GONE);
        }

        return convertView;
    }

}
