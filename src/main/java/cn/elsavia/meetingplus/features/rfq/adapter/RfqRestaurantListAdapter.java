/*
 * Binds one row per meal date. Each row shows the date and four meal slots (morning break, lunch,
 * afternoon break and dinner). Each slot has a check box driven by a flag and a text showing its
 * count. A restaurant icon appears only on the first row. Every view is set on each bind, so
 * recycled rows never keep state from an earlier item.
 */
package cn.elsavia.meetingplus.features.rfq.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.rfq.bean.Meal;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;
import cn.elsavia.meetingplus.utils.CommUtil;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

/**
 * <p>Desc: 餐饮适配器</p>
 */

public class RfqRestaurantListAdapter extends SimpleBeanAdapter<Meal> {

    FunctionModule functionModule = new FunctionModule();

    public RfqRestaurantListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(final int position, View mView, ViewGroup parent) {

        if (mView == null)
            mView = inflater.inflate(R.layout.meeting_service_item_restaurant, null);

        Meal meal = getItem(position);

        ImageView imageView = ViewHolder.get(mView, R.id.iv_restaurant);
        TextView time = ViewHolder.get(mView, R.id.tv_meeting_restaurant_time);
        CheckBox am_tea = ViewHolder.get(mView, R.id.cb_am_tea);
        TextView am_teanum = ViewHolder.get(mView, R.id.tv_am_tea_num);
        CheckBox mid_food = ViewHolder.get(mView, R.id.cb_mid_food);
        TextView mid_foodnum = ViewHolder.get(mView, R.id.tv_mid_food_num);
        CheckBox pm_tea = ViewHolder.get(mView, R.id.cb_pm_tea);
        TextView pm_teanum = ViewHolder.get(mView, R.id.tv_pm_tea_num);
        CheckBox night_food = ViewHolder.get(mView, R.id.cb_night_food);
        TextView night_foodnum = ViewHolder.get(mView, R.id.tv_night_food_num);


        CommUtil.setText(time, meal.getMealDate());


        // The icon is shown only at position 0 and is hidden everywhere else. This resets recycled
        // rows that were once the first row.
        if (position == 0) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // Only a flag exactly equal to 1 checks the box. A value of 0 or any other value clears
        // it. The explicit else is needed for recycled rows.
        if (meal.getMidMorningBreak() == 1) {
            am_tea.setChecked(true);
        } else {
            am_tea.setChecked(false);
        }
        // The count is written whether or not the slot's box is checked.
        CommUtil.setText(am_teanum, meal.getMidMorningBreakCount());


        if (meal.getLunch() == 1) {
            mid_food.setChecked(true);
        } else {
            mid_food.setChecked(false);
        }
        // Lunch follows the same rule as the morning break: flag 1 checks the box, and the count
        // is always shown.
        CommUtil.setText(mid_foodnum, meal.getLunchCount());


        if (meal.getAfternoonBreak() == 1) {
            pm_tea.setChecked(true);
        } else {
            pm_tea.setChecked(false);
        }
        CommUtil.setText(pm_teanum, meal.getAfternoonBreakCount());


        // The dinner box and count follow the same rule as the other three slots.
        if (meal.getDinner() == 1) {
            night_food.setChecked(true);
        } else {
            night_food.setChecked(false);
        }
        CommUtil.setText(night_foodnum, meal.getDinnerCount());


        return mView;
    }
}
