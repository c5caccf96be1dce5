/*
 * Connects the air group ticket inquiry screen's views to fields on the activity, and later
 * disconnects them. The constructor looks up nine views in the given source view by resource id.
 * It stores each one, cast to the field's type, on the target. A missing view or a wrong type
 * makes ButterKnife throw, and the quoted field text names the field in that error. unbind sets
 * the same nine fields back to null and then drops the target.
 */
package cn.elsavia.meetingplus.features.ticket.airgroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class AirGroupTicketInquiryActivity_ViewBinding<T extends AirGroupTicketInquiryActivity> implements Unbinder {
  /**
   * Held from construction until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public AirGroupTicketInquiryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_air_group_ticket_inquiry_name, "field 'etName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_air_group_ticket_inquiry_mobile, "field 'etMobile'", EditText.class);
    target.etRfqName = Utils.findRequiredViewAsType(source, R.id.et_air_group_ticket_inquiry_rfq_name, "field 'etRfqName'", EditText.class);
    target.tvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_air_group_ticket_inquiry_expire_date, "field 'tvExpireDate'", TextView.class);
    target.rgDegree = Utils.findRequiredViewAsType(source, R.id.rg_air_group_ticket_inquiry_degree, "field 'rgDegree'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.etName = null;
    target.etMobile = null;
    target.etRfqName = null;
    target.tvExpireDate = null;
    target.rgDegree = null;
    target.recyclerView = null;

    // Clearing this reference is what makes any later unbind call hit the guard above.
    this.target = null;
  }
}
