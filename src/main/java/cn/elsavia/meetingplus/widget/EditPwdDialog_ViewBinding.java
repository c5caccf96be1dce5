/*
 * Links an EditPwdDialog to its layout. The constructor fills the three password fields and routes
 * the confirm and cancel buttons, through debouncing listeners, to the dialog's handlers; unbind
 * clears the fields and listeners and can run only once.
 */
package cn.elsavia.meetingplus.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class EditPwdDialog_ViewBinding<T extends EditPwdDialog> implements Unbinder {
    protected T target;

    /**
     * The two button views that carry click listeners, kept so unbind can detach those listeners.
     */
    private View view2131886873;
    private View view2131886872;

    @UiThread
    public EditPwdDialog_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not an EditText, naming the field
        // in the message.
        target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
        target.edtPwdNew = Utils.findRequiredViewAsType(source, R.id.edt_pwd_new, "field 'edtPwdNew'", EditText.class);
        target.edtPwdNew2 = Utils.findRequiredViewAsType(source, R.id.edt_pwd_new2, "field 'edtPwdNew2'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.txt_ok, "method 'onClickOk'");
        view2131886873 = view;
        // Repeat taps in quick succession are ignored, so one fast double tap on confirm sends a
        // single request.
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
        // A second unbind finds target null and throws IllegalStateException; after the first, the
        // three password fields are null and both buttons are without listeners.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.edtPwd = null;
        target.edtPwdNew = null;
        target.edtPwdNew2 = null;

        view2131886873.setOnClickListener(null);
        view2131886873 = null;
        view2131886872.setOnClickListener(null);
        view2131886872 = null;

        this.target = null;
    }
}
