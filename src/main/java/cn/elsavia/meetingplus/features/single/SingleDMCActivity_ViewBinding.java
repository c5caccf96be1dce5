/*
 * Binds the SingleDMCActivity's views and click handlers after the base activity binding has run.
 * Each required view is looked up by id in the source view and cast into a field on the target.
 * Item clicks on the list and debounced clicks on three views are forwarded to the target's
 * handler methods. The four views that carry listeners are also kept in private fields so that
 * unbind can detach those listeners after clearing the target's view fields.
 */
package cn.elsavia.meetingplus.features.single;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.ticket.ClearEditText;

import com.flipboard.bottomsheet.BottomSheetLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import lib.widget.loadmore.LoadMoreListViewContainer;

public class SingleDMCActivity_ViewBinding<T extends SingleDMCActivity> extends SingleBaseActivity_ViewBinding<T> {
  /**
   * Holds the list view only so unbind can remove its item-click listener; the next three fields
   * do the same for click listeners.
   */
  private View lvDataView;

  private View showSelectedDmcView;

  private View askPriceView;

  private View titleBarLeftView;

  @UiThread
  public SingleDMCActivity_ViewBinding(final T target, View source) {
    // Runs first so the base activity's views are bound before this subclass's fields and
    // listeners.
    super(target, source);

    target.tv_selected_num = Utils.findRequiredViewAsType(source, R.id.tv_dmc_addnum, "field 'tv_selected_num'", TextView.class);
    View view;
    // findRequiredView fails if the id is absent; the description naming both the field and the
    // method is used in that failure's message.
    view = Utils.findRequiredView(source, R.id.lv_data, "field 'listView' and method 'itemClick'");
    target.listView = Utils.castView(view, R.id.lv_data, "field 'listView'", ListView.class);
    lvDataView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Passes the adapter view, clicked row, position and row id to the target unchanged.
        target.itemClick(p0, p1, p2, p3);
      }
    });
    target.loadNewView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'loadNewView'", PtrFrameLayout.class);
    target.loadMoreView = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_container, "field 'loadMoreView'", LoadMoreListViewContainer.class);
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottomSheetLayout, "field 'bottomSheetLayout'", BottomSheetLayout.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.clearEditText = Utils.findRequiredViewAsType(source, R.id.et_dmc_search, "field 'clearEditText'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.ll_show_selecteddmc, "field 'showSelectedDmc' and method 'onClickShopCart'");
    target.showSelectedDmc = Utils.castView(view, R.id.ll_show_selecteddmc, "field 'showSelectedDmc'", LinearLayout.class);
    showSelectedDmcView = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself, so a
    // rapid double tap calls onClickShopCart only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShopCart(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_askPrice, "field 'tv_askPrice' and method 'onClickSubmit'");
    target.tv_askPrice = Utils.castView(view, R.id.tv_askPrice, "field 'tv_askPrice'", TextView.class);
    askPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit(p0);
      }
    });
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    // The back button has no field on the target, so this private field is the only reference kept
    // for removing its listener.
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "method 'onClickBack'");
    titleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before super.unbind so the subclass fields can still be cleared even if
    // the base call resets the stored target.
    T target = this.target;

    super.unbind();
    target.tv_selected_num = null;
    target.listView = null;
    target.loadNewView = null;
    target.loadMoreView = null;
    target.bottomSheetLayout = null;
    target.btnCommonTitleBarRight = null;
    target.clearEditText = null;
    target.showSelectedDmc = null;
    target.tv_askPrice = null;
    target.iv_arrow = null;

    ((AdapterView<?>) lvDataView).setOnItemClickListener(null);
    lvDataView = null;
    // Listeners are detached before the references are dropped, so views that outlive the binding
    // no longer call into the target.
    showSelectedDmcView.setOnClickListener(null);
    showSelectedDmcView = null;
    askPriceView.setOnClickListener(null);
    askPriceView = null;
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
  }
}
