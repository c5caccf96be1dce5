/*
 * Wires ECContactSelectActivity to its layout: each required view is looked up by id, cast into
 * the activity's field and, where needed, given a listener that forwards to the activity's handler
 * method. The list forwards item clicks to onItemClick, while the left and right title buttons
 * forward through DebouncingOnClickListener to onClickBack and onClickAddGrounp. The three views
 * that receive listeners are kept in fields so unbind can detach them, and unbind then clears
 * every bound field and throws if it is called a second time.
 */
package cn.elsavia.meetingplus.im.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.crm.weight.listfilter.MyLetterListView;
import cn.elsavia.meetingplus.R;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class ECContactSelectActivity_ViewBinding<T extends ECContactSelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ECContactSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView fail, and the quoted field and method names go into the
    // error message.
    view = Utils.findRequiredView(source, R.id.swipe_target, "field 'mContactListLv' and method 'onItemClick'");
    target.mContactListLv = Utils.castView(view, R.id.swipe_target, "field 'mContactListLv'", ListView.class);
    view2131886124 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.order_main_swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mContactListLetterLv = Utils.findRequiredViewAsType(source, R.id.contact_list_letter_lv, "field 'mContactListLetterLv'", MyLetterListView.class);
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft' and method 'onClickBack'");
    target.btnCommonTitleBarLeft = Utils.castView(view, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    view2131886338 = view;
    // The debouncing listener ignores extra taps that arrive before the previous tap has been
    // processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight' and method 'onClickAddGrounp'");
    target.btnCommonTitleBarRight = Utils.castView(view, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    view2131886341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddGrounp(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContactListLv = null;
    target.swipeToLoadLayout = null;
    target.mContactListLetterLv = null;
    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;

    ((AdapterView<?>) view2131886124).setOnItemClickListener(null);
    view2131886124 = null;
    view2131886338.setOnClickListener(null);
    view2131886338 = null;
    view2131886341.setOnClickListener(null);
    view2131886341 = null;

    this.target = null;
  }

  /**
   * Kept reference to the list view, so unbind can remove its item click listener.
   */
  private View view2131886124;

  private View view2131886338;

  private View view2131886341;
}
