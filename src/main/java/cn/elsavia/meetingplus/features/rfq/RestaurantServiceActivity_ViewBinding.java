/*
 * Wires the activity's views by id: finds each required view, casts it to its field type, and
 * attaches click listeners that call onClickRight, onClickAddTargets and onClickBack. The three
 * clicked views are kept in fields so unbind can detach their listeners and drop every reference
 * set here, after the parent binding's own unbind.
 */
package cn.elsavia.meetingplus.features.rfq;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity_ViewBinding;

public class RestaurantServiceActivity_ViewBinding<T extends RestaurantServiceActivity> extends SingleBaseActivity_ViewBinding<T> {
  /**
   * These three fields keep the right button, the add-targets text and the left button, in that
   * order, so unbind can remove each listener.
   */
  private View view2131886341;

  private View view2131887062;

  private View view2131886338;

  @UiThread
  public RestaurantServiceActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the view is absent or of another type; the quoted text
    // names the field in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.ll_meeting_order_detail_restaurant, "field 'listView'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight' and method 'onClickRight'");
    target.btnCommonTitleBarRight = Utils.castView(view, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    view2131886341 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // does not save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_targets, "field 'tvAddTarget' and method 'onClickAddTargets'");
    target.tvAddTarget = Utils.castView(view, R.id.tv_add_targets, "field 'tvAddTarget'", TextView.class);
    view2131887062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddTargets(p0);
      }
    });
    // The left button is bound only for its click, so this field is its sole reference here.
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "method 'onClickBack'");
    view2131886338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Taken before super.unbind so the activity's fields can still be nulled after the parent's
    // cleanup.
    T target = this.target;
    super.unbind();

    target.listView = null;
    target.btnCommonTitleBarRight = null;
    target.tvAddTarget = null;

    view2131886341.setOnClickListener(null);
    view2131886341 = null;
    view2131887062.setOnClickListener(null);
    view2131887062 = null;
    view2131886338.setOnClickListener(null);
    view2131886338 = null;
  }
}
