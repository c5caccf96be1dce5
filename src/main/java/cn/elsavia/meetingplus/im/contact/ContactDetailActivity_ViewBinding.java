/*
 * Connects the contact detail activity's fields and click handlers to views in a given root view,
 * and undoes this later. The constructor looks up each required view, assigns the activity's
 * annotated fields, and attaches debouncing click listeners that call onClickBack and
 * onClickSendMsg. It keeps the two clicked views so that unbind can remove their listeners and
 * null every field it set.
 */
package cn.elsavia.meetingplus.im.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class ContactDetailActivity_ViewBinding<T extends ContactDetailActivity> implements Unbinder {
  /**
   * Activity whose fields are set here. It is nulled by unbind, which marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener it attached.
   */
  private View view2131886338;

  private View view2131887661;

  @UiThread
  public ContactDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field when the id is
    // missing or the view has another type.
    target.mContactIconTv = Utils.findRequiredViewAsType(source, R.id.contact_detail_icon_tv, "field 'mContactIconTv'", TextView.class);
    target.mContactNameTv = Utils.findRequiredViewAsType(source, R.id.contact_detail_name_tv, "field 'mContactNameTv'", TextView.class);
    target.mContactPositionTv = Utils.findRequiredViewAsType(source, R.id.contact_detail_position_tv, "field 'mContactPositionTv'", TextView.class);
    target.mContactStructureTv = Utils.findRequiredViewAsType(source, R.id.contact_detail_structure_tv, "field 'mContactStructureTv'", TextView.class);
    target.mContactPhoneTv = Utils.findRequiredViewAsType(source, R.id.contact_detail_phone_tv, "field 'mContactPhoneTv'", TextView.class);
    target.mContactProvinceTv = Utils.findRequiredViewAsType(source, R.id.contact_detail_province_tv, "field 'mContactProvinceTv'", TextView.class);
    target.mContactCityTv = Utils.findRequiredViewAsType(source, R.id.contact_detail_city_tv, "field 'mContactCityTv'", TextView.class);
    target.mContactCountyTv = Utils.findRequiredViewAsType(source, R.id.contact_detail_county_tv, "field 'mContactCountyTv'", TextView.class);
    View view;
    // This view is looked up once and used both for the field, cast to TextView, and for the back
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft' and method 'onClickBack'");
    target.btnCommonTitleBarLeft = Utils.castView(view, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    view2131886338 = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // dispatched, so onClickBack does not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    // Only the click method is bound for this view; the activity's mContactSendMsgBtn field is
    // never assigned here.
    view = Utils.findRequiredView(source, R.id.contact_detail_send_msg_btn, "method 'onClickSendMsg'");
    view2131887661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendMsg(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContactIconTv = null;
    target.mContactNameTv = null;
    target.mContactPositionTv = null;
    target.mContactStructureTv = null;
    target.mContactPhoneTv = null;
    target.mContactProvinceTv = null;
    target.mContactCityTv = null;
    target.mContactCountyTv = null;
    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // handlers after unbinding.
    view2131886338.setOnClickListener(null);
    view2131886338 = null;
    view2131887661.setOnClickListener(null);
    view2131887661 = null;

    this.target = null;
  }
}
