/*
 * Binds SysMessageActivity's views. The constructor finds three required views in the source view,
 * assigns them to the activity's package-visible fields, and routes back-button clicks to
 * onClickBack. unbind clears those fields and the click listener and then drops the target, so it
 * can run only once.
 */
package cn.elsavia.meetingplus.features.sysmsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class SysMessageActivity_ViewBinding<T extends SysMessageActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener from the back button.
     */
    private View btnCommonTitleBarLeftView;

    @UiThread
    public SysMessageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the layout lacks the back button, so the
        // layout must contain every id bound here.
        view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft' and method 'onClickBack'");
        target.btnCommonTitleBarLeft = Utils.castView(view, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
        btnCommonTitleBarLeftView = view;
        // The debouncing listener suppresses rapid repeated clicks before forwarding one to
        // onClickBack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBack(clickedView);
            }
        });
        target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_sys_message, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnCommonTitleBarLeft = null;
        target.tvCommonTitleBarMid = null;
        target.listView = null;

        // Removing the listener stops the button from keeping a reference to the activity after
        // unbinding.
        btnCommonTitleBarLeftView.setOnClickListener(null);
        btnCommonTitleBarLeftView = null;

        this.target = null;
    }
}
