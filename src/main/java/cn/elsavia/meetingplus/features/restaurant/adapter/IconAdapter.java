/*
 * A grid adapter that shows Facility items. Each cell has the same fixed icon and the facility's
 * name as its label.
 */
package cn.elsavia.meetingplus.features.restaurant.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.hall.bean.Facility;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class IconAdapter extends SimpleBeanAdapter<Facility> {
    public IconAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new cell is inflated only when none is recycled. A reused view already holds both
            // child views.
            convertView = inflater.inflate(R.layout.item_restaurant_detail_gv, null);
        }
        ImageView iv = ViewHolder.get(convertView, R.id.iv_icon_img);
        TextView tv=ViewHolder.get(convertView,R.id.tv_icon_title);
        Facility icon = getItem(position);
        // Every cell gets the same icon resource, whatever the facility. Only the label comes from
        // the item, and a null item would throw here.
        iv.setImageResource(R.mipmap.ic_func_module4);
        tv.setText(icon.getName());
        return convertView;
    }
}
