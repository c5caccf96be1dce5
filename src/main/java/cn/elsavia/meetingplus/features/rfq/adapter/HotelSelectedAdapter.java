/*
 * Lists the hotels picked in SingleHotelActivity, each row showing the item's hall name and a
 * minus button; the items are HallInfo beans. A tap removes the row from this adapter's list,
 * redraws this list and then the activity's adapter, and has the activity refresh its selected
 * count.
 */
package cn.elsavia.meetingplus.features.rfq.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.single.SingleHotelActivity;
import cn.elsavia.meetingplus.features.single.bean.HallInfo;
import cn.elsavia.meetingplus.utils.CommUtil;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class HotelSelectedAdapter extends SimpleBeanAdapter<HallInfo> {

    SingleHotelActivity singleHotelActivity;
    public HotelSelectedAdapter(Activity activity) {
        super(activity);
        // The cast ties this adapter to SingleHotelActivity, whose adapter field and
        // refreshSelectedCount the click handler calls; any other Activity throws
        // ClassCastException.
        singleHotelActivity= (SingleHotelActivity) activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            // Inflated without a parent, so layout params on the row's XML root are not applied.
            convertView = inflater.inflate(R.layout.item_shop_car, null);
        }

        final TextView name = ViewHolder.get(convertView, R.id.tv_res_name);

        final TextView minus = ViewHolder.get(convertView, R.id.tv_Minus);
        final HallInfo hotelEntity = getItem(position);

        CommUtil.setText(name, hotelEntity.getHallName());

        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.size() > 0) {
                    data.remove(position);
                    notifyDataSetChanged();
                    singleHotelActivity.adapter.notifyDataSetChanged();
                    singleHotelActivity.refreshSelectedCount();
                }

            }
        });

        return convertView;
    }

}
