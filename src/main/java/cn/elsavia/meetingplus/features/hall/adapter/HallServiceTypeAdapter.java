/*
 * Fills a list with one row per group of facilities: the row title comes from the first facility's
 * type, and a nested grid shows every facility of the group through its own IconAdapter.
 */
package cn.elsavia.meetingplus.features.hall.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.hall.bean.Facility;
import cn.elsavia.meetingplus.features.restaurant.adapter.IconAdapter;

import java.util.List;

import lib.widget.listview.InnerGridView;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

/**
 * 酒店详情 服务类型Adapter，每项为同一类型的设施列表
 */
public class HallServiceTypeAdapter extends SimpleBeanAdapter<List<Facility>> {

    public HallServiceTypeAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // Inflated without a parent, and only when no recycled row is offered.
            convertView = inflater.inflate(R.layout.item_halld_service_type,
                    null);
        }
        TextView tv_service_typename = ViewHolder.get(convertView,R.id.tv_service_typename);
        InnerGridView gridView = ViewHolder.get(convertView, R.id.igv_icon);

        List<Facility> list = getItem(position);
        // Each group must hold at least one facility; an empty list throws at get(0).
        tv_service_typename.setText(list.get(0).getFacilityType());

        // A new IconAdapter is built on every call, recycled rows included, so the grid always
        // shows the current position's facilities.
        IconAdapter adapter = new IconAdapter(activity);

        adapter.setData(list);
        gridView.setAdapter(adapter);

        return convertView;
    }
}
