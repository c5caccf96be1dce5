/*
 * Lists the DMC entries picked in SingleDMCActivity by name, each with a minus button that removes
 * it. A tap only drops the entry from this adapter's list. It then redraws the activity's main
 * adapter and this list, and has the activity refresh its selected count. Unlike the car version,
 * no select flag on the source items is cleared here.
 */
package cn.elsavia.meetingplus.features.rfq.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.dmc.entity.DmcListEntity;
import cn.elsavia.meetingplus.features.single.SingleDMCActivity;
import cn.elsavia.meetingplus.utils.CommUtil;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class DmcSelectedAdapter extends SimpleBeanAdapter<DmcListEntity> {
    SingleDMCActivity singleDMCActivity;
    public DmcSelectedAdapter(Activity ctx) {
        super(ctx);
        // Casts the inherited activity field rather than ctx, so it depends on the base
        // constructor having set that field; a context that is not a SingleDMCActivity throws
        // ClassCastException.
        singleDMCActivity= (SingleDMCActivity) activity;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_shop_car, null);
        }

        final TextView name = ViewHolder.get(convertView, R.id.tv_res_name);

        final TextView minus = ViewHolder.get(convertView, R.id.tv_Minus);
        DmcListEntity dmcEntity = getItem(position);


        CommUtil.setText(name, dmcEntity.getDmcName());

        minus.setTag(dmcEntity);
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.size() > 0) {
                    data.remove(position);

                    singleDMCActivity.adapter.notifyDataSetChanged();
                    notifyDataSetChanged();
                    singleDMCActivity.refreshSelectedCount();
                }

            }
        });

        return convertView;
    }

}
