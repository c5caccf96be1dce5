/*
 * Binds LoginActivity's view fields and listeners to a source view, and undoes the binding in
 * unbind. The constructor looks up each view by id and assigns the target's typed fields. For each
 * view that has a handler, it keeps the view in its own field so the listener can be removed
 * later. unbind clears the target's view fields, detaches every listener and nulls its own
 * references, so a second call throws IllegalStateException.
 */
package cn.elsavia.meetingplus.features.auth.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind. A null target is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Each of these fields holds a view that has a listener attached, and unbind uses them to remove
   * those listeners.
   */
  private View view2131886459;

  private View view2131886460;

  private View view2131886463;

  private View view2131886461;

  private View view2131886456;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when the id is not in the layout or the view has the wrong
    // type. The string names the field in the error message.
    target.etClientName = Utils.findRequiredViewAsType(source, R.id.et_login_client_name, "field 'etClientName'", EditText.class);
    target.etLoginUserName = Utils.findRequiredViewAsType(source, R.id.et_login_user_name, "field 'etLoginUserName'", EditText.class);
    // The password view is looked up once and used both for the field and for the editor-action
    // listener.
    view = Utils.findRequiredView(source, R.id.et_login_pwd, "field 'etLoginPwd' and method 'onEditorAction'");
    target.etLoginPwd = Utils.castView(view, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
    view2131886459 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Returns the activity's result, so an unhandled action falls through to the default IME
        // behaviour.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    target.tvLoginVersionName = Utils.findRequiredViewAsType(source, R.id.tv_login_version_name, "field 'tvLoginVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_register, "field 'tvRegister' and method 'onClickRegister'");
    target.tvRegister = Utils.castView(view, R.id.tv_login_register, "field 'tvRegister'", TextView.class);
    view2131886460 = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier debounced
    // click is still being dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_copyright, "field 'tvLoginCopyright' and method 'onClickCopyRight'");
    target.tvLoginCopyright = Utils.castView(view, R.id.tv_login_copyright, "field 'tvLoginCopyright'", TextView.class);
    view2131886463 = view;
    // The long-click listener is not debounced, and it returns the handler's result to decide
    // whether the press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onClickCopyRight(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_login, "field 'btnLoginLogin' and method 'onClickLogin'");
    target.btnLoginLogin = Utils.castView(view, R.id.btn_login_login, "field 'btnLoginLogin'", Button.class);
    view2131886461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    // The logo has no field in the activity. It is bound only to its click handler.
    view = Utils.findRequiredView(source, R.id.iv_login_client_logo, "method 'onClientLogo'");
    view2131886456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClientLogo(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The guard makes a second unbind fail fast instead of dereferencing views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etClientName = null;
    target.etLoginUserName = null;
    target.etLoginPwd = null;
    target.tvLoginVersionName = null;
    target.tvRegister = null;
    target.tvLoginCopyright = null;
    target.btnLoginLogin = null;

    ((TextView) view2131886459).setOnEditorActionListener(null);
    view2131886459 = null;
    view2131886460.setOnClickListener(null);
    view2131886460 = null;
    view2131886463.setOnLongClickListener(null);
    view2131886463 = null;
    view2131886461.setOnClickListener(null);
    view2131886461 = null;
    view2131886456.setOnClickListener(null);
    view2131886456 = null;

    // Clearing the target last lets the guard above detect any later call.
    this.target = null;
  }
}
