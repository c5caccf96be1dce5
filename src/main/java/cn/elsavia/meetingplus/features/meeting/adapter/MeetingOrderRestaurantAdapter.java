/*
 * Fills each list row with one Meal's date and its four meal slots (morning break, lunch,
 * afternoon break, dinner), binding checkboxes, counts and food-type pickers to named Meal
 * properties through AdapterViewHelper. pageMode sets how rows behave: at 0 every row shows its
 * content and the whole row is passed to ViewGroupHelper.setEnabled with false, while at any other
 * value a row collapses when its Meal's isNeed is false. A tap on the need label flips isNeed on
 * the Meal itself, so the choice is kept in the data list rather than in the recycled row.
 */
package cn.elsavia.meetingplus.features.meeting.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.meeting.ctrl.OptionTextView;
import cn.elsavia.meetingplus.features.rfq.bean.Meal;

import lib.utils.ui.ViewGroupHelper;
import lib.widget.listview.AdapterViewHelper;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

/**
 * Rows come from the data list and inflater used below without being declared here, so they come
 * from SimpleBeanAdapter; each row is rebuilt from its Meal on every getView call.
 */
public class MeetingOrderRestaurantAdapter extends SimpleBeanAdapter<Meal> {

    /**
     * Set only by the constructor and read on every bind, so switching mode needs a new adapter.
     */
    private int pageMode;

    public MeetingOrderRestaurantAdapter(Activity context, int pageMode) {
        super(context);
        this.pageMode = pageMode;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. The visibility, label and click listener below are set
        // on every call, so for these the row does not keep the previous Meal's state.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_fragment_meeting_order_detail_restaurant, null);
        final TextView tvDate = (TextView) ViewHolder.get(convertView, R.id.et_meeting_order_detail_restaurant_time);
        final TextView tv_need_or_not = (TextView) ViewHolder.get(convertView, R.id.tv_need_or_not);
        final LinearLayout ll_restaurant_content = (LinearLayout) ViewHolder.get(convertView, R.id.ll_restaurant_content);

        CheckBox cb_am_tea = (CheckBox) ViewHolder.get(convertView, R.id.cb_meeting_restaurant_am_tearest);
        EditText et_am_tea_num = (EditText) ViewHolder.get(convertView, R.id.et_meeting_order_detail_restaurant_amrest_personnum);
        CheckBox cb_mid_food = (CheckBox) ViewHolder.get(convertView, R.id.cb_meeting_restaurant_mid_food);
        CheckBox cb_mid_win = (CheckBox) ViewHolder.get(convertView, R.id.cb_meeting_restaurant_mid_wineself);
        OptionTextView tv_mid_foodkind = (OptionTextView) ViewHolder.get(convertView, R.id.tv_meeting_order_detail_restaurant_mid_foodkind);
        EditText et_mid_food_num = (EditText) ViewHolder.get(convertView, R.id.et_meeting_order_detail_restaurant_mid_personnum);
        CheckBox cb_pm_tea = (CheckBox) ViewHolder.get(convertView, R.id.cb_meeting_restaurant_pm_tearest);
        EditText et_pm_tea_num = (EditText) ViewHolder.get(convertView, R.id.et_meeting_order_detail_restaurant_pmrest_personnum);
        CheckBox cb_night_food = (CheckBox) ViewHolder.get(convertView, R.id.cb_meeting_restaurant_night_food);
        CheckBox cb_night_win = (CheckBox) ViewHolder.get(convertView, R.id.cb_meeting_restaurant_night_wineself);
        OptionTextView tv_night_foodkind = (OptionTextView) ViewHolder.get(convertView, R.id.tv_meeting_order_detail_restaurant_night_foodkind);
        EditText et_night_food_num = (EditText) ViewHolder.get(convertView, R.id.et_meeting_order_detail_restaurant_night_personnum);
        final Meal item = data.get(position);
        tvDate.setText(item.getMealDate());
        // Example: pageMode 1 with isNeed false hides the content and shows meeting_msg_spread.
        // pageMode 0 always takes the else branch, so the content stays visible whatever isNeed
        // holds.
        if (!item.isNeed && pageMode != 0) {
            ll_restaurant_content.setVisibility(View.GONE);
            tv_need_or_not.setText(R.string.meeting_msg_spread);
        } else {
            ll_restaurant_content.setVisibility(View.VISIBLE);
            tv_need_or_not.setText(R.string.meeting_msg_no_demand);
        }

        // The listener captures this row's Meal and is replaced on each bind, so after recycling a
        // tap toggles the Meal now shown. It changes the views directly without notifying the
        // adapter, and sets the same label and visibility pairs as the branch above.
        tv_need_or_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapse case: from isNeed true the tap hides the content and stores false. The
                // return stops the expand steps below from undoing it.
                if (item.isNeed) {
                    tv_need_or_not.setText(R.string.meeting_msg_spread);
                    ll_restaurant_content.setVisibility(View.GONE);
                    item.isNeed = false;
                    return;
                }
                tv_need_or_not.setText(R.string.meeting_msg_no_demand);
                ll_restaurant_content.setVisibility(View.VISIBLE);
                item.isNeed = true;
            }
        });

        // Each binding names a Meal property as a string, so the name must match what
        // AdapterViewHelper looks up on Meal; a misspelt name is not caught when compiling.
        AdapterViewHelper.bindCheckBoxViewByInt(cb_am_tea, item, "midMorningBreak");
        AdapterViewHelper.bindTextViewByInt(et_am_tea_num, item, "midMorningBreakCount");


        AdapterViewHelper.bindCheckBoxViewByInt(cb_mid_food, item, "lunch");
        AdapterViewHelper.bindCheckBoxViewByInt(cb_mid_win, item, "lunchByob");
        // Lunch and dinner pickers draw their values from the same option group, dining_type.
        AdapterViewHelper.bindOptionTextViewValue(tv_mid_foodkind, item, "lunchType", "dining_type");
        AdapterViewHelper.bindTextView(et_mid_food_num, item, "lunchCount");

        AdapterViewHelper.bindCheckBoxViewByInt(cb_pm_tea, item, "afternoonBreak");
        AdapterViewHelper.bindTextView(et_pm_tea_num, item, "afternoonBreakCount");

        AdapterViewHelper.bindCheckBoxViewByInt(cb_night_food, item, "dinner");
        AdapterViewHelper.bindCheckBoxViewByInt(cb_night_win, item, "dinnerByod");
        AdapterViewHelper.bindOptionTextViewValue(tv_night_foodkind, item, "dinnerType", "dining_type");
        AdapterViewHelper.bindTextView(et_night_food_num, item, "dinnerCount");

        // Applied last, to the whole row including the need label, with false whenever pageMode is
        // 0.
        ViewGroupHelper.setEnabled(convertView, pageMode != 0);
        return convertView;

    }
}
