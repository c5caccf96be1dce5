/*
 * Finds the activity's views by id in the given source view, assigns them to its fields, and
 * attaches debounced click listeners that call onClickRight, addNewMainMeeting and onClickBack.
 * The three clicked views are kept in fields so that unbind can detach their listeners. unbind
 * calls the parent's unbind, then clears the four view fields on the activity and the listener
 * fields. Butter Knife's findRequiredView throws if a view id is not in the layout.
 */
package cn.elsavia.meetingplus.features.rfq;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity_ViewBinding;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class HallServiceActivity_ViewBinding<T extends HallServiceActivity> extends SingleBaseActivity_ViewBinding<T> {
  private View view2131886341;

  private View view2131886325;

  private View view2131886338;

  @UiThread
  public HallServiceActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // One lookup both fills btnCommonTitleBarRight and receives the click listener, so the field
    // and its handler always refer to the same view.
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight' and method 'onClickRight'");
    target.btnCommonTitleBarRight = Utils.castView(view, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    view2131886341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.ll_meeting_order_detail_hall, "field 'listView'", ExpandableStickyListHeadersListView.class);
    target.btnAddNewMeeting = Utils.findRequiredViewAsType(source, R.id.tv_add_new_meeting, "field 'btnAddNewMeeting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_target, "field 'tvAddTarget' and method 'addNewMainMeeting'");
    target.tvAddTarget = Utils.castView(view, R.id.tv_add_target, "field 'tvAddTarget'", TextView.class);
    view2131886325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewMainMeeting(p0);
      }
    });
    // The left title button gets only a listener, since the activity keeps no field for it.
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
    // Reads the target before super.unbind runs, so the clearing below does not depend on what the
    // parent binding does to its own field.
    T target = this.target;

    super.unbind();

    target.btnCommonTitleBarRight = null;
    target.listView = null;
    target.btnAddNewMeeting = null;
    target.tvAddTarget = null;

    // Each stored view loses its listener before its reference is dropped, so a late click cannot
    // reach an unbound activity.
    view2131886341.setOnClickListener(null);
    view2131886341 = null;
    view2131886325.setOnClickListener(null);
    view2131886325 = null;
    view2131886338.setOnClickListener(null);
    view2131886338 = null;
  }
}
