/*
 * Lists the halls picked in SingleHallActivity by hall name, each with a minus button. A tap
 * removes that row from this adapter's list, redraws this list and the activity's main adapter,
 * then asks the activity to refresh its selected count.
 */
package cn.elsavia.meetingplus.features.rfq.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.single.SingleHallActivity;
import cn.elsavia.meetingplus.features.single.bean.HallInfo;
import cn.elsavia.meetingplus.utils.CommUtil;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class HallSelectedAdapter extends SimpleBeanAdapter<HallInfo> {
    SingleHallActivity singlehallactivity;

    public HallSelectedAdapter(Activity ctx) {
        super(ctx);
        singlehallactivity= (SingleHallActivity) activity;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the row keep the layout params declared
            // on its XML root, while the view is returned instead of being added to the parent
            // here.
            convertView = inflater.inflate(R.layout.item_shop_car, parent,false);
        }

        final TextView name = ViewHolder.get(convertView, R.id.tv_res_name);

        final TextView minus = ViewHolder.get(convertView, R.id.tv_Minus);


        final HallInfo hallInfo = getItem(position);
        CommUtil.setText(name, hallInfo.getHallName());

        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check stops a remove call on an empty list.
                if (data.size() > 0) {
                    data.remove(position);

                    notifyDataSetChanged();

                    singlehallactivity.adapter.notifyDataSetChanged();
                    singlehallactivity.refreshSelectedCount();

                }
            }
        });

        return convertView;
    }
}
