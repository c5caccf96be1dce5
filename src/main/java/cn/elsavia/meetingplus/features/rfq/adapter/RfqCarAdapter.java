/*
 * Binds in-city car requests into rows: the use date on one line, and a styled line with the city
 * name, vehicle type and passenger count.
 */
package cn.elsavia.meetingplus.features.rfq.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.rfq.bean.RfqInCity;

import lib.utils.ui.SpannableStringUtil;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class RfqCarAdapter extends SimpleBeanAdapter<RfqInCity> {

    public RfqCarAdapter(Activity ctx) {
        super(ctx);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.meeting_service_item_car, null);
        }

        TextView time = ViewHolder.get(convertView, R.id.tv_meeting_car_time);
        TextView detail = ViewHolder.get(convertView,R.id.tv_meeting_car_detail);

        // This local named data hides the inherited data list for the rest of the method.
        final RfqInCity data = getItem(position);
        time.setText(data.getUseDate());
        // Five-space gaps separate the three parts, and the passenger count gets the R.string.人
        // text as its suffix.
        SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder().append(data.getCityName())
                .appendSpace(5).append(data.getVehicleTypeText()).appendSpace(5)
                .appendWithSuffix(data.getPassengerNum(),R.string.人);

        detail.setText(builder.create());

        return convertView;
    }
}
