/*
 * Links StaffMainActivity's annotated view fields to real views. The constructor finds each of the
 * five views by id in the source view and assigns it to the matching field. unbind sets those
 * fields to null and drops the activity reference. Each lookup requires the view to exist with the
 * stated type, or findRequiredViewAsType throws.
 */
package cn.elsavia.meetingplus.features.staff;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class StaffMainActivity_ViewBinding<T extends StaffMainActivity> implements Unbinder {
    protected T target;

    @UiThread
    public StaffMainActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is only used to describe a missing or mistyped view in the thrown
        // error.
        target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
        target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
        target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_staff_main_header, "field 'listView'", ListView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_staff_main_content, "field 'gridView'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnCommonTitleBarLeft = null;
        target.tvCommonTitleBarMid = null;
        target.btnCommonTitleBarRight = null;
        target.listView = null;
        target.gridView = null;

        this.target = null;
    }
}
