/*
 * Binds the discussion-group list screen's list view, empty-tip text and title-bar views to the
 * activity's fields. It also routes list item clicks to onItemClick and back-button clicks to
 * onClickBack. unbind() clears those fields, detaches both listeners and throws if it is called a
 * second time.
 */
package cn.elsavia.meetingplus.im.group;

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

public class DiscussionGroupListActivity_ViewBinding<T extends DiscussionGroupListActivity> implements Unbinder {
  protected T target;

  /**
   * The two views that carry listeners are kept here so unbind() can detach them after the
   * target's fields are cleared.
   */
  private View disGroupListLvView;

  private View btnCommonTitleBarLeftView;

  @UiThread
  public DiscussionGroupListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong class throws here, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.discussion_group_list_lv, "field 'mDisGroupListLv' and method 'onItemClick'");
    target.mDisGroupListLv = Utils.castView(view, R.id.discussion_group_list_lv, "field 'mDisGroupListLv'", ListView.class);
    disGroupListLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.mDisGroupEmptyTipTv = Utils.findRequiredViewAsType(source, R.id.discussion_group_empty_tip_tv, "field 'mDisGroupEmptyTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft' and method 'onClickBack'");
    target.btnCommonTitleBarLeft = Utils.castView(view, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    btnCommonTitleBarLeftView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so onClickBack runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    // The middle title and right button have no handlers, so they are bound only by type.
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind() again after a successful unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's fields are nulled before the listeners are removed through the saved view
    // references.
    target.mDisGroupListLv = null;
    target.mDisGroupEmptyTipTv = null;
    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;

    ((AdapterView<?>) disGroupListLvView).setOnItemClickListener(null);
    disGroupListLvView = null;
    btnCommonTitleBarLeftView.setOnClickListener(null);
    btnCommonTitleBarLeftView = null;

    // The cleared target is what the check above tests on any later call.
    this.target = null;
  }
}
