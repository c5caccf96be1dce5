/*
 * Looks up each required view by id and stores it, cast to the expected type, in the activity's
 * fields. Three of those views also get listeners that forward to itemClick, onClickShopCart and
 * onClickSubmit. Those three views are kept in fields so that unbind can detach the listeners
 * before dropping the references. The constructor must run after the layout is inflated, and
 * unbind clears every field it set.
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

public class SingleCarActivity_ViewBinding<T extends SingleCarActivity> extends SingleBaseActivity_ViewBinding<T> {
    /**
     * References to the views that carry listeners; they are set in the constructor and detached
     * and cleared in unbind.
     */
    private View view2131886615;
    private View view2131886498;
    private View view2131886502;

    @UiThread
    public SingleCarActivity_ViewBinding(final T target, View source) {
        // The base class binds its own views first.
        super(target, source);

        target.tv_car_addnum = Utils.findRequiredViewAsType(source, R.id.tv_car_addnum, "field 'tv_car_addnum'", TextView.class);
        target.cityName = Utils.findRequiredViewAsType(source, R.id.tv_car_filter, "field 'cityName'", TextView.class);
        View view;
        // One lookup serves both the field and the item-click listener, and the description string
        // names both for the error message thrown when the view is missing.
        view = Utils.findRequiredView(source, R.id.lv_data, "field 'lv_car' and method 'itemClick'");
        target.lv_car = Utils.castView(view, R.id.lv_data, "field 'lv_car'", ListView.class);
        view2131886615 = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.itemClick(p0, p1, p2, p3);
            }
        });
        target.clearEditText = Utils.findRequiredViewAsType(source, R.id.et_hall_search, "field 'clearEditText'", ClearEditText.class);
        target.loadNewView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'loadNewView'", PtrFrameLayout.class);
        target.loadMoreView = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_container, "field 'loadMoreView'", LoadMoreListViewContainer.class);
        view = Utils.findRequiredView(source, R.id.ll_show_selectedcar, "field 'showCar' and method 'onClickShopCart'");
        target.showCar = Utils.castView(view, R.id.ll_show_selectedcar, "field 'showCar'", LinearLayout.class);
        view2131886498 = view;
        // DebouncingOnClickListener collapses rapid repeat taps, so only the first reaches
        // onClickShopCart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShopCart(p0);
            }
        });
        target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_askPrice_car, "field 'tvSubmitQuotation' and method 'onClickSubmit'");
        target.tvSubmitQuotation = Utils.castView(view, R.id.tv_askPrice_car, "field 'tvSubmitQuotation'", TextView.class);
        view2131886502 = view;
        // Debounced in the same way, so a quick double tap submits only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit(p0);
            }
        });
        target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottomSheetLayout, "field 'bottomSheetLayout'", BottomSheetLayout.class);
        target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind, so the clears below still reach the activity even
        // if the base unbind resets this.target.
        T target = this.target;

        super.unbind();

        target.tv_car_addnum = null;
        target.cityName = null;
        target.lv_car = null;
        target.clearEditText = null;
        target.loadNewView = null;
        target.loadMoreView = null;
        target.showCar = null;
        target.iv_arrow = null;
        target.tvSubmitQuotation = null;
        target.bottomSheetLayout = null;
        target.btnCommonTitleBarRight = null;

        ((AdapterView<?>) view2131886615).setOnItemClickListener(null);
        view2131886615 = null;
        view2131886498.setOnClickListener(null);
        view2131886498 = null;
        view2131886502.setOnClickListener(null);
        view2131886502 = null;
    }
}
