/*
 * Wires the views of SysMessageDetailActivity by id when built on a layout root, and releases them
 * in unbind. The constructor looks up each required view, which throws if an id is absent, and
 * assigns it to the activity's fields. It also attaches a click listener to the left title button
 * that forwards to onClickBack. unbind may run only once per binding: it nulls the fields,
 * detaches the listener and clears target.
 */
package cn.elsavia.meetingplus.features.sysmsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

/**
 * Binds the title bar and the message fields of SysMessageDetailActivity, and routes back-button
 * clicks to onClickBack.
 */
public class SysMessageDetailActivity_ViewBinding<T extends SysMessageDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Held separately so unbind can still remove the listener after the activity's own field has
     * been nulled.
     */
    private View btnCommonTitleBarLeftView;

    @UiThread
    public SysMessageDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft' and method 'onClickBack'");
        target.btnCommonTitleBarLeft = Utils.castView(view, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
        btnCommonTitleBarLeftView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // processed, so a quick double tap calls onClickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBack(clickedView);
            }
        });
        target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second unbind fails here instead of touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnCommonTitleBarLeft = null;
        target.tvCommonTitleBarMid = null;
        target.tvTitle = null;
        target.tvMember = null;
        target.tvTime = null;
        target.tvContent = null;

        // Removing the listener drops the anonymous class's reference to the activity held by the
        // view.
        btnCommonTitleBarLeftView.setOnClickListener(null);
        btnCommonTitleBarLeftView = null;

        this.target = null;
    }
}
