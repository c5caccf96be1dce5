/*
 * Links a CityDialog to its layout. The constructor fills the two list fields and attaches click
 * listeners that forward the confirm and cancel buttons to the dialog's handlers; unbind undoes
 * all of it and can run only once.
 */
package cn.elsavia.meetingplus.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class CityDialog_ViewBinding<T extends CityDialog> implements Unbinder {
    protected T target;

    /**
     * The two button views that carry click listeners, kept so unbind can remove those listeners.
     */
    private View view2131886873;
    private View view2131886872;

    @UiThread
    public CityDialog_ViewBinding(final T target, View source) {
        this.target = target;

        // The required lookups throw if a view is missing or has another type, with the field or
        // method name in the message.
        target.lstProvince = Utils.findRequiredViewAsType(source, R.id.lv_province, "field 'lstProvince'", ListView.class);
        target.lstCity = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lstCity'", ListView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.txt_ok, "method 'onClickOk'");
        view2131886873 = view;
        // The debouncing listener ignores repeat clicks that arrive in quick succession, so a fast
        // double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickOk(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onClickCancel'");
        view2131886872 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickCancel(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target null and throws; after the first, the dialog's list fields
        // are null and both buttons have no listener.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lstProvince = null;
        target.lstCity = null;

        view2131886873.setOnClickListener(null);
        view2131886873 = null;
        view2131886872.setOnClickListener(null);
        view2131886872 = null;

        this.target = null;
    }
}
