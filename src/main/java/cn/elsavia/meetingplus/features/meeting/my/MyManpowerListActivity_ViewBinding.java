/*
 * Wires MyManpowerListActivity's annotated fields and handlers to views found under a source view.
 * The constructor looks up each required id, assigns the field, and attaches a listener that
 * forwards to the matching method on the target. It keeps each view that has a listener so that
 * unbind can detach the listener and clear the fields. unbind works once, and any later call
 * throws because the target has been cleared.
 */
package cn.elsavia.meetingplus.features.meeting.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import lib.widget.loadmore.LoadMoreListViewContainer;

public class MyManpowerListActivity_ViewBinding<T extends MyManpowerListActivity> implements Unbinder {
  protected T target;

  /**
   * Together with the three fields that follow, holds a view whose listener unbind must remove.
   */
  private View view2131886469;

  private View view2131886338;

  private View view2131886341;

  private View view2131886470;

  @UiThread
  public MyManpowerListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this id; it appears in the error
    // raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.lv_rfq_data, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view, R.id.lv_rfq_data, "field 'listView'", ListView.class);
    view2131886469 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Passes the item-click arguments to the activity unchanged.
        target.onItemClick(p0, p1, p2, p3);
      }

    });
    target.loadNewView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'loadNewView'", PtrFrameLayout.class);
    target.loadMoreView = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_container, "field 'loadMoreView'", LoadMoreListViewContainer.class);
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft' and method 'onClickBack'");
    target.btnCommonTitleBarLeft = Utils.castView(view, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    view2131886338 = view;
    // The debouncing listener drops further clicks on debounced views until the current click has
    // been handled, so a rapid double tap goes back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }

    });
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight' and method 'onClickSearch'");
    target.btnCommonTitleBarRight = Utils.castView(view, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    view2131886341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.onClickSearch(p0);
      }

    });
    // This id has a click handler but no field, so only the view is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.tv_add_meeting, "method 'onClickAddItem'");
    view2131886470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.onClickAddItem(p0);
      }

    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every bound field so the activity no longer holds its views.
    target.listView = null;
    target.loadNewView = null;
    target.loadMoreView = null;
    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;

    ((AdapterView<?>) view2131886469).setOnItemClickListener(null);
    view2131886469 = null;
    // Removes the listener before dropping the reference, so the view no longer points back to the
    // activity.
    view2131886338.setOnClickListener(null);
    view2131886338 = null;
    view2131886341.setOnClickListener(null);
    view2131886341 = null;
    view2131886470.setOnClickListener(null);
    view2131886470 = null;

    // Clearing target is what makes any later unbind throw.
    this.target = null;
  }
}
