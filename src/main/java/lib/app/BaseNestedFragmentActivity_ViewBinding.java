/*
 * Sets BaseNestedFragmentActivity's container field from the view with id
 * fl_nested_fragment_container, and sets it back to null on unbind.
 */
package lib.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

/**
 * ButterKnife binding for BaseNestedFragmentActivity: the fragment container, which every
 * subclass's layout must hold.
 */
public class BaseNestedFragmentActivity_ViewBinding<T extends BaseNestedFragmentActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BaseNestedFragmentActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout has no such view or if the view is not a FrameLayout.
        target.container = Utils.findRequiredViewAsType(source, R.id.fl_nested_fragment_container, "field 'container'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.container = null;

        this.target = null;
    }
}
