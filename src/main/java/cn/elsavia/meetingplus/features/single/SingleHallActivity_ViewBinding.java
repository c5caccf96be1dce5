/*
 * Binds SingleHallActivity's view fields and click handlers to views found by id in the source
 * view, after the parent binding has done its own part. Four views get listeners: the hall list
 * (item clicks go to jumpToDetail), the selection strip, the submit button and the title-bar back
 * button. Each of these views is kept in a private field so that unbind can detach its listener.
 * unbind clears every field and listener bound here, so the activity must not use these views
 * afterwards.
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

public class SingleHallActivity_ViewBinding<T extends SingleHallActivity> extends SingleBaseActivity_ViewBinding<T> {
  @UiThread
  public SingleHallActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredView and findRequiredViewAsType throw when the id is missing from the layout;
    // the quoted text names the field or method in that error.
    target.tv_selected_num = Utils.findRequiredViewAsType(source, R.id.tv_hall_addnum, "field 'tv_selected_num'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lv_data, "field 'listView' and method 'jumpToDetail'");
    target.listView = Utils.castView(view, R.id.lv_data, "field 'listView'", ListView.class);
    // Kept so that unbind can remove the item listener later.
    listViewRef = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        // Passes the item click on unchanged, so position is the list's own position for the row.
        target.jumpToDetail(p0, p1, p2, p3);
      }
    });
    target.loadNewView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'loadNewView'", PtrFrameLayout.class);
    target.loadMoreView = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_container, "field 'loadMoreView'", LoadMoreListViewContainer.class);
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottomSheetLayout, "field 'bottomSheetLayout'", BottomSheetLayout.class);
    target.tv_add_car = Utils.findRequiredViewAsType(source, R.id.tv_add_car, "field 'tv_add_car'", ImageView.class);
    target.et_search_by_keyword = Utils.findRequiredViewAsType(source, R.id.et_search_by_keyword, "field 'et_search_by_keyword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_show_selectedhall, "field 'showCar' and method 'onClickShopCart'");
    target.showCar = Utils.castView(view, R.id.ll_show_selectedhall, "field 'showCar'", LinearLayout.class);
    showCarRef = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap does not toggle the sheet twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShopCart(v);
      }
    });
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.llSelectCity = Utils.findRequiredViewAsType(source, R.id.ll_select_city, "field 'llSelectCity'", LinearLayout.class);
    target.cityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'cityName'", TextView.class);
    target.clearEditText = Utils.findRequiredViewAsType(source, R.id.et_hall_search, "field 'clearEditText'", ClearEditText.class);
    target.ll_location = Utils.findRequiredViewAsType(source, R.id.ll_hal_location, "field 'll_location'", LinearLayout.class);
    target.ll_filter = Utils.findRequiredViewAsType(source, R.id.ll_hall_filter, "field 'll_filter'", LinearLayout.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_choose_list, "field 'tvFilter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_askPrice_hall, "field 'tvSubmitQuotation' and method 'onClickSubmit'");
    target.tvSubmitQuotation = Utils.castView(view, R.id.tv_askPrice_hall, "field 'tvSubmitQuotation'", TextView.class);
    submitRef = view;
    // Debounced like the strip, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit(v);
      }
    });
    // The back button is not bound to a field; only its click listener is wired.
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "method 'onClickBack'");
    backRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read before the parent unbind runs, so the clearing below uses the same
    // activity whatever the parent does with its own field.
    T target = this.target;
    super.unbind();

    target.tv_selected_num = null;
    target.listView = null;
    target.loadNewView = null;
    target.loadMoreView = null;
    target.bottomSheetLayout = null;
    target.tv_add_car = null;
    target.et_search_by_keyword = null;
    target.showCar = null;
    target.iv_arrow = null;
    target.llSelectCity = null;
    target.cityName = null;
    target.clearEditText = null;
    target.ll_location = null;
    target.ll_filter = null;
    target.tvFilter = null;
    target.tvSubmitQuotation = null;

    ((AdapterView<?>) listViewRef).setOnItemClickListener(null);
    listViewRef = null;
    // Listeners are removed from the saved views so that they no longer refer to the activity.
    showCarRef.setOnClickListener(null);
    showCarRef = null;
    submitRef.setOnClickListener(null);
    submitRef = null;
    backRef.setOnClickListener(null);
    backRef = null;
  }

  /**
   * Views that carry listeners, held only until unbind.
   */
  private View listViewRef;
  private View showCarRef;
  private View submitRef;
  private View backRef;
}
