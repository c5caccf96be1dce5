/*
 * Finds the activity's views in the given root, assigns them to its fields, and routes three
 * clicks to onClickRight, onClickAddTargets and onClickBack. Each lookup goes through
 * Utils.findRequiredView or findRequiredViewAsType, and the description string names the field or
 * method to report when the id is missing or the view has the wrong type. The constructor runs on
 * the UI thread, after super has bound the base fields. unbind undoes everything: it nulls the
 * fields and clears the click listeners.
 */
package cn.elsavia.meetingplus.features.rfq;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.meeting.ctrl.CalendarTextView;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity_ViewBinding;

public class HotelServiceActivity_ViewBinding<T extends HotelServiceActivity> extends SingleBaseActivity_ViewBinding<T> {
    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View rightTitleBarView;
    private View addTargetsView;
    private View backTitleBarView;

    @UiThread
    public HotelServiceActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.header = Utils.findRequiredViewAsType(source, R.id.ll_hotel_service_header, "field 'header'", LinearLayout.class);
        target.tvCheckIn = Utils.findRequiredViewAsType(source, R.id.tv_meeting_order_detail_hotel_starttime, "field 'tvCheckIn'", CalendarTextView.class);
        target.tvCheckOut = Utils.findRequiredViewAsType(source, R.id.tv_meeting_order_detail_hotel_endtime, "field 'tvCheckOut'", CalendarTextView.class);
        target.etDayBudget = Utils.findRequiredViewAsType(source, R.id.et_meeting_order_detail_hotel_forprice, "field 'etDayBudget'", EditText.class);
        target.ckbNeedNetwork = Utils.findRequiredViewAsType(source, R.id.cb_meeting_restaurant_mid_food, "field 'ckbNeedNetwork'", CheckBox.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.ll_meeting_order_detail_hotel, "field 'listView'", ListView.class);

        View view;
        // One lookup serves both the field and the click, so the view is cast separately to the
        // field's type.
        view = Utils.findRequiredView(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight' and method 'onClickRight'");
        target.btnCommonTitleBarRight = Utils.castView(view, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
        rightTitleBarView = view;
        // DebouncingOnClickListener ignores a click that follows too closely on one already
        // handled, so a double tap does not save twice or open the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRight(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_targets, "field 'tvAddTarget' and method 'onClickAddTargets'");
        target.tvAddTarget = Utils.castView(view, R.id.tv_add_targets, "field 'tvAddTarget'", TextView.class);
        addTargetsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAddTargets(v);
            }
        });
        // The back button has no field; only its click is wired.
        view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "method 'onClickBack'");
        backTitleBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the target reachable for the nulling below after super.unbind has
        // run.
        T target = this.target;

        super.unbind();

        target.header = null;
        target.tvCheckIn = null;
        target.tvCheckOut = null;
        target.etDayBudget = null;
        target.ckbNeedNetwork = null;
        target.listView = null;
        target.btnCommonTitleBarRight = null;
        target.tvAddTarget = null;

        // Clearing the listeners drops the anonymous classes' references to target, so the views
        // no longer hold on to the activity.
        rightTitleBarView.setOnClickListener(null);
        rightTitleBarView = null;
        addTargetsView.setOnClickListener(null);
        addTargetsView = null;
        backTitleBarView.setOnClickListener(null);
        backTitleBarView = null;
    }
}
