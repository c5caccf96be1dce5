/*
 * Binds the activity's list, pull-to-refresh container, load-more container and title-bar views to
 * its fields, and routes list item clicks and three button clicks to its handler methods. The
 * constructor looks up each view by id in the source view. A required view that is missing or of
 * the wrong type makes the lookup fail, and the description string is used in that error. Views
 * that receive a listener are also kept in private fields so that unbind can detach the listener
 * later. unbind is valid once: it clears the target's fields and listeners, and a second call
 * throws.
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

public class MyMeetingActivity_ViewBinding<T extends MyMeetingActivity> implements Unbinder {
  protected T target;

  /**
   * These views hold listeners set in the constructor and are kept only so unbind can remove those
   * listeners again.
   */
  private View lvRfqDataView;

  private View btnLeftView;

  private View btnRightView;

  private View tvAddMeetingView;

  @UiThread
  public MyMeetingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The same lookup serves both the field and the item-click handler, so the view is found once
    // and reused.
    view = Utils.findRequiredView(source, R.id.lv_rfq_data, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view, R.id.lv_rfq_data, "field 'listView'", ListView.class);
    lvRfqDataView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.loadNewView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'loadNewView'", PtrFrameLayout.class);
    target.loadMoreView = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_container, "field 'loadMoreView'", LoadMoreListViewContainer.class);
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft' and method 'onClickBack'");
    target.btnCommonTitleBarLeft = Utils.castView(view, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    btnLeftView = view;
    // Butter Knife's debouncing listener, so a burst of repeated taps does not call the handler
    // several times in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight' and method 'onClickSearch'");
    target.btnCommonTitleBarRight = Utils.castView(view, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch(p0);
      }
    });
    // This view is bound only for its click handler; no target field receives it.
    view = Utils.findRequiredView(source, R.id.tv_add_meeting, "method 'onClickAddItem'");
    tvAddMeetingView = view;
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
    // A null target means unbind already ran, so calling it twice is an error instead of a silent
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.loadNewView = null;
    target.loadMoreView = null;
    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;

    ((AdapterView<?>) lvRfqDataView).setOnItemClickListener(null);
    lvRfqDataView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    tvAddMeetingView.setOnClickListener(null);
    tvAddMeetingView = null;

    // Cleared last, so a later unbind call hits the check above.
    this.target = null;
  }
}
