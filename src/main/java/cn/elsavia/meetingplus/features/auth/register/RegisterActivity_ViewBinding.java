/*
 * Connects RegisterActivity to its layout. The constructor looks up each bound view in source,
 * stores it in the activity's field, and attaches the two listeners that forward to onEditorAction
 * and onClickRegister. The two views that carry listeners are also held here so unbind can detach
 * them. unbind then nulls every field, and a binding cannot be unbound twice.
 */
package cn.elsavia.meetingplus.features.auth.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * The verification code field, kept so unbind can remove its editor-action listener.
   */
  private View view2131886488;

  /**
   * The register button, kept so unbind can remove its click listener.
   */
  private View view2131886490;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.spinnerType = Utils.findRequiredViewAsType(source, R.id.tv_register_type, "field 'spinnerType'", Spinner.class);
    target.tvClient = Utils.findRequiredViewAsType(source, R.id.tv_register_client, "field 'tvClient'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_register_user, "field 'tvUser'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_register_phone, "field 'tvPhone'", TextView.class);
    // The shared local view holds the code field first and the register button later; each is cast
    // and saved to its fields before being overwritten.
    view = Utils.findRequiredView(source, R.id.tv_register_verify_code, "field 'tvVerifyCode' and method 'onEditorAction'");
    target.tvVerifyCode = Utils.castView(view, R.id.tv_register_verify_code, "field 'tvVerifyCode'", TextView.class);
    view2131886488 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    target.btnVerifyCode = Utils.findRequiredViewAsType(source, R.id.btn_register_verify_code, "field 'btnVerifyCode'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_register_register, "field 'btnRegister' and method 'onClickRegister'");
    target.btnRegister = Utils.castView(view, R.id.btn_register_register, "field 'btnRegister'", Button.class);
    view2131886490 = view;
    // DebouncingOnClickListener suppresses clicks that follow too closely on an earlier one, on
    // top of the isFastClick check inside onClickRegister.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister(p0);
      }
    });
    target.btnNotice = Utils.findRequiredViewAsType(source, R.id.btn_register_notice, "field 'btnNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.spinnerType = null;
    target.tvClient = null;
    target.tvUser = null;
    target.tvPhone = null;
    target.tvVerifyCode = null;
    target.btnVerifyCode = null;
    target.btnRegister = null;
    target.btnNotice = null;

    ((TextView) view2131886488).setOnEditorActionListener(null);
    view2131886488 = null;
    view2131886490.setOnClickListener(null);
    view2131886490 = null;

    this.target = null;
  }
}
