/*
 * Connects the detail activity's eight view fields to views found by id in the source view, after
 * the base binding has done its own binding. unbind reverses this by clearing the same eight
 * fields once the base unbind has run.
 */
package cn.elsavia.meetingplus.features.staff;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity_ViewBinding;
import cn.elsavia.meetingplus.utils.DefinedView.JustifyTextView;

/**
 * 单商用户员工详细信息
 */

public class SingleStaffDetailActivity_ViewBinding<T extends SingleStaffDetailActivity> extends SingleBaseActivity_ViewBinding<T> {
  @UiThread
  public SingleStaffDetailActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup is required and type-checked, so a missing view or one of the wrong class throws
    // an IllegalStateException that names the field in the quoted description.
    target.portalImg = Utils.findRequiredViewAsType(source, R.id.iv_portal_img, "field 'portalImg'", ImageView.class);
    target.tv_staff_name = Utils.findRequiredViewAsType(source, R.id.tv_staff_name, "field 'tv_staff_name'", TextView.class);
    target.tv_staff_sex = Utils.findRequiredViewAsType(source, R.id.tv_staff_sex, "field 'tv_staff_sex'", TextView.class);
    target.tv_staff_type = Utils.findRequiredViewAsType(source, R.id.tv_staff_type, "field 'tv_staff_type'", TextView.class);
    target.tv_staff_phone = Utils.findRequiredViewAsType(source, R.id.tv_staff_phone, "field 'tv_staff_phone'", TextView.class);
    target.tv_staff_city = Utils.findRequiredViewAsType(source, R.id.tv_staff_city, "field 'tv_staff_city'", TextView.class);
    target.tv_staff_serviceRange = Utils.findRequiredViewAsType(source, R.id.tv_staff_serviceRange, "field 'tv_staff_serviceRange'", TextView.class);
    target.jtv_staff_introduce = Utils.findRequiredViewAsType(source, R.id.jtv_staff_introduce, "field 'jtv_staff_introduce'", JustifyTextView.class);
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind() so its fields can still be cleared if the base
    // unbind drops its own reference.
    T target = this.target;

    super.unbind();

    // After unbinding, these fields read as null, so code that touches the views later must not
    // assume they are still set.
    target.portalImg = null;
    target.tv_staff_name = null;
    target.tv_staff_sex = null;
    target.tv_staff_type = null;
    target.tv_staff_phone = null;
    target.tv_staff_city = null;
    target.tv_staff_serviceRange = null;
    target.jtv_staff_introduce = null;
  }
}
