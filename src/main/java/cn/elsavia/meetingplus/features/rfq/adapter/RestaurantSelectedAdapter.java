/*
 * Lists the restaurants picked in SingleRestaurantActivity by restaurant name, each with a minus
 * button. A tap removes the row from this adapter's list, redraws this list and the activity's
 * main adapter, and has the activity refresh its selected count.
 */
package cn.elsavia.meetingplus.features.rfq.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.single.SingleRestaurantActivity;
import cn.elsavia.meetingplus.features.single.bean.RestaurantInfo;
import cn.elsavia.meetingplus.utils.CommUtil;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class RestaurantSelectedAdapter extends SimpleBeanAdapter<RestaurantInfo> {

    SingleRestaurantActivity restaurantActivity;
    public RestaurantSelectedAdapter(Activity ctx) {
        super(ctx);
        // Casts the inherited activity field rather than ctx, so it depends on the base
        // constructor having set it; any other Activity type throws ClassCastException.
        restaurantActivity= (SingleRestaurantActivity) activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_shop_car, null);
        }

        final TextView name = ViewHolder.get(convertView, R.id.tv_res_name);

        final TextView minus = ViewHolder.get(convertView, R.id.tv_Minus);
        final RestaurantInfo restaurantInfo = getItem(position);

        CommUtil.setText(name, restaurantInfo.getRestaurantName());

        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks that the list is non-empty before removing, so a tap on an empty list
                // does nothing.
                if (data.size() > 0) {
                    data.remove(position);
                    notifyDataSetChanged();
                    restaurantActivity.adapter.notifyDataSetChanged();
                    restaurantActivity.refreshSelectedCount();
                }

            }
        });

        return convertView;
    }
}
