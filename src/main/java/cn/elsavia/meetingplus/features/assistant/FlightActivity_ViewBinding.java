/*
 * Binds FlightActivity's eight view fields from a source view and wires two listeners: a debounced
 * click on the left title button that calls onClickBack, and an item-click listener on the
 * lv_flight list that forwards all four arguments to onItemClickList. unbind reverses this in one
 * pass and may run only once.
 */
package cn.elsavia.meetingplus.features.assistant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import lib.widget.loadmore.LoadMoreListViewContainer;

public class FlightActivity_ViewBinding<T extends FlightActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the list's item-click listener.
   */
  private View view2131558544;

  /**
   * Kept so unbind can remove the back button's click listener.
   */
  private View view2131558561;

  @UiThread
  public FlightActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // a LinearLayout, so a mismatched layout shows up when the activity binds.
    target.llCommonTitleBarContainer = Utils.findRequiredViewAsType(source, R.id.ll_common_title_bar_container, "field 'llCommonTitleBarContainer'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft' and method 'onClickBack'");
    target.btnCommonTitleBarLeft = Utils.castView(view, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    view2131558561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.loadNewView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'loadNewView'", PtrFrameLayout.class);
    target.loadMoreView = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_container, "field 'loadMoreView'", LoadMoreListViewContainer.class);
    view = Utils.findRequiredView(source, R.id.lv_flight, "field 'listView' and method 'onItemClickList'");
    target.listView = Utils.castView(view, R.id.lv_flight, "field 'listView'", ListView.class);
    view2131558544 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3
      ) {
        target.onItemClickList(p0, p1, p2, p3);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'etSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llCommonTitleBarContainer = null;
    target.btnCommonTitleBarLeft = null;
    target.btnCommonTitleBarRight = null;
    target.tvCommonTitleBarMid = null;
    target.loadNewView = null;
    target.loadMoreView = null;
    target.listView = null;
    target.etSearch = null;

    view2131558561.setOnClickListener(null);
    view2131558561 = null;
    ((AdapterView<?>) view2131558544).setOnItemClickListener(null);
    view2131558544 = null;

    this.target = null;
  }
}
