/*
 * Renders each day cell of a Caldroid month grid with a custom layout: the day number, a colour
 * for out-of-month days, today and other days, a selected state, and a bottom tip image. getView
 * reads the DateTime for the cell position from the base adapter's list and compares it with the
 * displayed month, today and the selected dates held by the base class.
 */
package cn.elsavia.meetingplus.widget.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;

import com.roomorama.caldroid.CaldroidGridAdapter;

import hirondelle.date4j.DateTime;

import java.util.Map;

import lib.widget.listview.ViewHolder;

/**
 * 日历面板自定义布局
 */
public class CalendarCustomAdapter extends CaldroidGridAdapter {

    /**
     * Created once from the constructor's context and reused for every cell inflation.
     */
    private final LayoutInflater inflater;

    public CalendarCustomAdapter(Context context, int month, int year, Map<String, Object> caldroidData, Map<String, Object> extraData) {

        super(context, month, year, caldroidData, extraData);

        inflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates only when the grid has no recycled cell; a recycled view still gets its text,
        // colour, selection, tip visibility and background reset below, so nothing carries over
        // from its previous date.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_calendar_cell, null);
        }

        TextView tv_date = (TextView) ViewHolder.get(convertView, R.id.tv_calendar_cell_date);
        ImageView iv_tip = (ImageView) ViewHolder.get(convertView, R.id.iv_calendar_cell_bottom_tips);

        DateTime dateTime = datetimeList.get(position);
        tv_date.setText(String.valueOf(dateTime.getDay()));

        // Dates from neighbouring months that fill out the grid are greyed and lose the tip;
        // INVISIBLE keeps the tip's space, so every cell keeps the same layout.
        if (dateTime.getMonth() != month) {

            tv_date.setTextColor(tv_date.getResources().getColor(R.color.gray));
            iv_tip.setVisibility(View.INVISIBLE);

        } else {

            if (dateTime.equals(getToday())) {
                tv_date.setTextColor(tv_date.getResources().getColor(R.color.caldroid_light_red));
            } else {
                tv_date.setTextColor(tv_date.getResources().getColor(R.color.white));
            }

            // With nothing selected, today shows as selected; otherwise only the first selected
            // date does, so any further entries in the selection never highlight.
            if (getSelectedDates() == null || getSelectedDates().size() == 0) {
                tv_date.setSelected(dateTime.equals(getToday()));
            } else {
                tv_date.setSelected(getSelectedDates().get(0).equals(dateTime));
            }

            iv_tip.setVisibility(View.VISIBLE);
        }

        tv_date.setBackgroundResource(R.drawable.selector_calendar_cell_date_bg);

        return convertView;
    }
}
