/*
 * ButterKnife binding: the constructor looks up the dialog's lv_item list and assigns it to the
 * dialog's listView field, and unbind clears that field again.
 */
package cn.elsavia.meetingplus.features.single.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

/**
 * Binds the option list of AirportDialog.
 */
public class AirportDialog_ViewBinding<T extends AirportDialog> implements Unbinder {
    protected T target;

    @UiThread
    public AirportDialog_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks lv_item or it is not a ListView,
        // naming the field in the message.
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_item, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listView = null;

        this.target = null;
    }
}
