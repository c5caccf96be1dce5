/*
 * Connects SingleHotelActivity to its layout. The constructor first lets the base binding run,
 * then looks up each required view by id, casts it and stores it in the activity's fields. It also
 * attaches click and item-click listeners that forward to the activity's handler methods. The
 * views that carry listeners are kept here so that unbind can detach those listeners after
 * clearing every field. The constructor must run before the activity uses any of these fields, and
 * unbind must be called only once.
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

public class SingleHotelActivity_ViewBinding<T extends SingleHotelActivity> extends SingleBaseActivity_ViewBinding<T> {
  @UiThread
  public SingleHotelActivity_ViewBinding(final T target, View source) {
    // The base class binds the shared title-bar views before this subclass adds its own.
    super(target, source);

    // A required lookup fails with an error naming the field when the id is missing from the
    // layout or the view has the wrong type.
    target.tv_selected_num = Utils.findRequiredViewAsType(source, R.id.tv_hotel_addnum, "field 'tv_selected_num'", TextView.class);
    View view;
    // One lookup serves both the field and the item-click listener; the description names both so
    // that an error points at each of them.
    view = Utils.findRequiredView(source, R.id.lv_data, "field 'listView' and method 'jumpToDetail'");
    target.listView = Utils.castView(view, R.id.lv_data, "field 'listView'", ListView.class);
    // Kept so unbind can remove this listener later.
    boundLvDataView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // The four callback arguments are passed through unchanged.
          target.jumpToDetail(p0, p1, p2, p3);
        }
      });

    target.loadNewView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'loadNewView'", PtrFrameLayout.class);
    target.loadMoreView = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_container, "field 'loadMoreView'", LoadMoreListViewContainer.class);
    target.et_search_by_keyword = Utils.findRequiredViewAsType(source, R.id.et_search_by_keyword, "field 'et_search_by_keyword'", EditText.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);

    view = Utils.findRequiredView(source, R.id.tv_askPrice_hotel, "field 'tv_askPrice_hotel' and method 'onClickSubmit'");
    target.tv_askPrice_hotel = Utils.castView(view, R.id.tv_askPrice_hotel, "field 'tv_askPrice_hotel'", TextView.class);
    boundSubmitView = view;
    // ButterKnife's debouncing listener ignores further taps that arrive before the current click
    // has finished dispatching, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onClickSubmit(p0);
        }
    });

    view = Utils.findRequiredView(source, R.id.ll_show_selectedhotel, "field 'll_show_car' and method 'onClickShopCart'");
    target.ll_show_car = Utils.castView(view, R.id.ll_show_selectedhotel, "field 'll_show_car'", LinearLayout.class);
    boundShopCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onClickShopCart(p0);
        }
    });

    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottomSheetLayout, "field 'bottomSheetLayout'", BottomSheetLayout.class);
    target.llSelectCity = Utils.findRequiredViewAsType(source, R.id.ll_hotel_city, "field 'llSelectCity'", LinearLayout.class);
    target.cityName = Utils.findRequiredViewAsType(source, R.id.tv_hotel_city, "field 'cityName'", TextView.class);
    target.clearEditText = Utils.findRequiredViewAsType(source, R.id.et_hotel_search, "field 'clearEditText'", ClearEditText.class);
    target.ll_location = Utils.findRequiredViewAsType(source, R.id.ll_hotel_location, "field 'll_location'", LinearLayout.class);
    target.ll_filter = Utils.findRequiredViewAsType(source, R.id.ll_hotel_filter, "field 'll_filter'", LinearLayout.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_choose_list, "field 'tvFilter'", TextView.class);

    // The back button is bound only for its click handler; no field stores it.
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "method 'onClickBack'");
    boundBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onClickBack(p0);
        }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local before the base unbind runs, so this subclass can still
    // clear its own fields afterwards.
    T target = this.target;
    super.unbind();
    target.tv_selected_num = null;
    target.listView = null;
    target.loadNewView = null;
    target.loadMoreView = null;
    target.et_search_by_keyword = null;
    target.iv_arrow = null;
    target.tv_askPrice_hotel = null;
    target.ll_show_car = null;
    target.bottomSheetLayout = null;
    target.llSelectCity = null;
    target.cityName = null;
    target.clearEditText = null;
    target.ll_location = null;
    target.ll_filter = null;
    target.tvFilter = null;

    ((AdapterView<?>) boundLvDataView).setOnItemClickListener(null);
    boundLvDataView = null;
    boundSubmitView.setOnClickListener(null);
    boundSubmitView = null;
    boundShopCartView.setOnClickListener(null);
    boundShopCartView = null;
    boundBackView.setOnClickListener(null);
    boundBackView = null;
  }

  /**
   * Views that carry listeners, held only so unbind can detach them.
   */
  private View boundLvDataView;
  private View boundSubmitView;
  private View boundShopCartView;
  private View boundBackView;
}
