/*
 * Attaches the views in a SingleRestaurantActivity's layout to its fields and forwards list-item
 * clicks and four button clicks to its handler methods. The constructor runs the parent binding
 * first. It then looks up each view by id and casts it to the field's type. Where a view has a
 * handler, it installs a listener that calls the target. Views that get a listener are also kept
 * in this object so that unbind can detach them; unbind nulls them afterwards, so it works once
 * per binding.
 */
package cn.elsavia.meetingplus.features.single;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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

/**
 * T is bounded by SingleRestaurantActivity so that the fields and handlers named here resolve on
 * the target; the parent binding gets the same target and source first.
 */
public class SingleRestaurantActivity_ViewBinding<T extends SingleRestaurantActivity> extends SingleBaseActivity_ViewBinding<T> {
  /**
   * These five fields each hold a view given a listener in the constructor, and are kept only so
   * unbind can remove that listener.
   */
  private View listViewView;
  private View showSelectedRestaurantView;
  private View askResPriceView;
  private View commonTitleBarLeftView;
  private View refreshCityView;

  @UiThread
  public SingleRestaurantActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.tv_selected_num = Utils.findRequiredViewAsType(source, R.id.tv_res_addnum, "field 'tv_selected_num'", TextView.class);
    View view;
    // The list is first looked up as a plain View so the same reference can be cast into the field
    // and kept for removing the item listener.
    view = Utils.findRequiredView(source, R.id.lv_data, "field 'listView' and method 'jumpToDetail'");
    target.listView = Utils.castView(view, R.id.lv_data, "field 'listView'", ListView.class);
    listViewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.jumpToDetail(p0, p1, p2, p3);
      }
    });
    target.tv_food_list = Utils.findRequiredViewAsType(source, R.id.tv_food_list, "field 'tv_food_list'", TextView.class);
    target.tv_capacity_list = Utils.findRequiredViewAsType(source, R.id.tv_capacity_list, "field 'tv_capacity_list'", TextView.class);
    target.tv_choose_list = Utils.findRequiredViewAsType(source, R.id.tv_choose_list, "field 'tv_choose_list'", TextView.class);
    target.loadNewView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'loadNewView'", PtrFrameLayout.class);
    target.loadMoreView = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_container, "field 'loadMoreView'", LoadMoreListViewContainer.class);
    target.et_search_by_keyword = Utils.findRequiredViewAsType(source, R.id.et_search_by_keyword, "field 'et_search_by_keyword'", EditText.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_show_selectedres, "field 'showSelectedRestaurant' and method 'onClickShopCart'");
    target.showSelectedRestaurant = Utils.castView(view, R.id.ll_show_selectedres, "field 'showSelectedRestaurant'", LinearLayout.class);
    showSelectedRestaurantView = view;
    // The debouncing listener ignores a click that comes while an earlier one is still being
    // handled, so a fast double tap runs onClickShopCart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShopCart(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_askPrice_res, "field 'tv_ask_resPrice' and method 'onClickSubmit'");
    target.tv_ask_resPrice = Utils.castView(view, R.id.tv_askPrice_res, "field 'tv_ask_resPrice'", TextView.class);
    askResPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit(p0);
      }
    });
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottomSheetLayout, "field 'bottomSheetLayout'", BottomSheetLayout.class);
    target.llSelectCity = Utils.findRequiredViewAsType(source, R.id.ll_select_city, "field 'llSelectCity'", LinearLayout.class);
    target.cityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'cityName'", TextView.class);
    target.clearEditText = Utils.findRequiredViewAsType(source, R.id.et_res_search, "field 'clearEditText'", ClearEditText.class);
    target.ll_food = Utils.findRequiredViewAsType(source, R.id.ll_res_food, "field 'll_food'", LinearLayout.class);
    target.ll_auto_filter = Utils.findRequiredViewAsType(source, R.id.ll_resauto_filter, "field 'll_auto_filter'", LinearLayout.class);
    target.ll_filter = Utils.findRequiredViewAsType(source, R.id.ll_res_filter, "field 'll_filter'", LinearLayout.class);
    target.llLocationBottom = Utils.findRequiredViewAsType(source, R.id.ll_buttom, "field 'llLocationBottom'", LinearLayout.class);
    // The back button and refresh label are bound only for their handlers, so no target field is
    // set for them.
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "method 'onClickBack'");
    commonTitleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh_city, "method 'onClickRefresh'");
    refreshCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRefresh(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind so the clearing below still has it,
    // whatever the base unbind does to this.target.
    T target = this.target;
    super.unbind();
    target.tv_selected_num = null;
    target.listView = null;
    target.tv_food_list = null;
    target.tv_capacity_list = null;
    target.tv_choose_list = null;
    target.loadNewView = null;
    target.loadMoreView = null;
    target.et_search_by_keyword = null;
    target.tvLocation = null;
    target.iv_arrow = null;
    target.showSelectedRestaurant = null;
    target.tv_ask_resPrice = null;
    target.bottomSheetLayout = null;
    target.llSelectCity = null;
    target.cityName = null;
    target.clearEditText = null;
    target.ll_food = null;
    target.ll_auto_filter = null;
    target.ll_filter = null;
    target.llLocationBottom = null;

    ((AdapterView<?>) listViewView).setOnItemClickListener(null);
    listViewView = null;
    showSelectedRestaurantView.setOnClickListener(null);
    showSelectedRestaurantView = null;
    askResPriceView.setOnClickListener(null);
    askResPriceView = null;
    commonTitleBarLeftView.setOnClickListener(null);
    commonTitleBarLeftView = null;
    refreshCityView.setOnClickListener(null);
    refreshCityView = null;
  }
}
