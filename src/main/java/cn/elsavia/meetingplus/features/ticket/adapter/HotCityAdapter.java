/*
 * Binds each Airport in the list to a city cell from the hot-city item layout, showing its name
 * and marking it when it is selected.
 */
package cn.elsavia.meetingplus.features.ticket.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.utils.CommUtil;
import cn.elsavia.meetingplus.vo.normal.Airport;

import lib.utils.language.LanguageUtil;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class HotCityAdapter extends SimpleBeanAdapter<Airport> {

    public HotCityAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is, and only a null one is inflated; the city TextView is
        // then fetched with ViewHolder.get.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_flight_hot_city, null);
        }

        TextView tvText = ViewHolder.get(convertView, R.id.city);
        Airport currObj = getItem(position);
        // Outside the Chinese locale, and when the display name differs from the Chinese name,
        // both are shown on two lines, so "Beijing" and "北京" become "Beijing\n北京"; otherwise only
        // getCityName is shown.
        if (!LanguageUtil.isZh() && !currObj.getCityName().equals(currObj.getCityNameCn())) {
            CommUtil.setText(tvText, currObj.getCityName() + "\n" + currObj.getCityNameCn());
        } else {
            CommUtil.setText(tvText, currObj.getCityName());
        }
        // isCheck picks blue text on the selected border or gray text on the plain border, and
        // both branches set both properties, so a reused cell never keeps the look of an earlier
        // row.
        if (currObj.isCheck) {
            tvText.setTextColor(activity.getResources().getColor(R.color.blue_sky));
            tvText.setBackgroundResource(R.drawable.shape_border_tv_selected);
        } else {
            tvText.setTextColor(activity.getResources().getColor(R.color.gray_dark));
            tvText.setBackgroundResource(R.drawable.shape_border_tv_no_select);
        }
        return convertView;
    }
}
