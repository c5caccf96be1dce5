/*
 * Finds the activity's views by id when constructed, assigns them to its fields, and wires three
 * clicks (add target, back and the right title button) to the activity's handlers through
 * debouncing listeners. The superclass constructor runs first so the base activity's own views are
 * bound as well. Each required lookup fails if the view is missing or has the wrong type. unbind
 * undoes all of it: it clears the fields, detaches the listeners and drops the views held here.
 */
package cn.elsavia.meetingplus.features.rfq;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.meeting.ctrl.CalendarTextView;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity_ViewBinding;

public class DmcServiceActivity_ViewBinding<T extends DmcServiceActivity>
  extends SingleBaseActivity_ViewBinding<T>
{
  /**
   * These keep the three clickable views so unbind can detach their listeners.
   */
  private View view2131886356;
  private View view2131886338;
  private View view2131886341;
  
  @UiThread
  public DmcServiceActivity_ViewBinding(final T target, View source)
  {
    super(target, source);
    
    target.container = Utils.findRequiredViewAsType(source, R.id.ll_dmc_service_container, "field 'container'", LinearLayout.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_dmc_city, "field 'tv_city'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_dmc_time, "field 'tv_time'", CalendarTextView.class);
    target.etPersonNum = Utils.findRequiredViewAsType(source, R.id.et_dmc_person_num, "field 'etPersonNum'", EditText.class);
    target.cb_car = Utils.findRequiredViewAsType(source, R.id.cb_dmc_car, "field 'cb_car'", CheckBox.class);
    target.cb_hotel = Utils.findRequiredViewAsType(source, R.id.cb_dmc_hotel, "field 'cb_hotel'", CheckBox.class);
    target.cb_restaurant = Utils.findRequiredViewAsType(source, R.id.cb_dmc_restaurant, "field 'cb_restaurant'", CheckBox.class);
    target.cb_ticket = Utils.findRequiredViewAsType(source, R.id.cb_dmc_ticket, "field 'cb_ticket'", CheckBox.class);
    target.cb_hall = Utils.findRequiredViewAsType(source, R.id.cb_dmc_hall, "field 'cb_hall'", CheckBox.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a TextView.
    View view = Utils.findRequiredView(source, R.id.tv_add_dmc_target, "field 'tvAddTarget' and method 'onClickAddTargets'");
    target.tvAddTarget = Utils.castView(view, R.id.tv_add_dmc_target, "field 'tvAddTarget'", TextView.class);
    this.view2131886356 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.onClickAddTargets(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "method 'onClickBack'");
    this.view2131886338 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_right, "method 'onClickRight'");
    this.view2131886341 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.onClickRight(p0);
      }
    });
  }
  
  public void unbind()
  {
    // Taken before super.unbind() so the typed target is in hand whatever the base unbind does to
    // this.target.
    DmcServiceActivity target = (DmcServiceActivity)this.target;
    
    super.unbind();
    
    target.container = null;
    target.tv_city = null;
    target.tv_time = null;
    target.etPersonNum = null;
    target.cb_car = null;
    target.cb_hotel = null;
    target.cb_restaurant = null;
    target.cb_ticket = null;
    target.cb_hall = null;
    target.tvAddTarget = null;
    
    // Detaching each listener removes the views' references back to the activity.
    this.view2131886356.setOnClickListener(null);
    this.view2131886356 = null;
    this.view2131886338.setOnClickListener(null);
    this.view2131886338 = null;
    this.view2131886341.setOnClickListener(null);
    this.view2131886341 = null;
  }
}
