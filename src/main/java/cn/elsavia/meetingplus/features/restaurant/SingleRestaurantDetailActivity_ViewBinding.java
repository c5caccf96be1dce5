/*
 * ButterKnife binding for SingleRestaurantDetailActivity. The constructor first lets the base
 * binding run, then finds each required view and stores it in a target field. It attaches
 * debounced click listeners that call the activity's share, back, quotation, phone and chat
 * handlers. It keeps each clicked view in a private field so that unbind can null the target's
 * fields and remove those listeners again.
 */
package cn.elsavia.meetingplus.features.restaurant;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity_ViewBinding;

import lib.widget.listview.InnerGridView;

public class SingleRestaurantDetailActivity_ViewBinding<T extends SingleRestaurantDetailActivity> extends SingleBaseActivity_ViewBinding<T> {
  /**
   * There is one field per view that gets a click listener, kept only so unbind can detach each
   * listener later.
   */
  private View view2131886341;

  private View view2131886338;

  private View view2131887628;

  private View view2131887629;

  private View view2131887630;

  @UiThread
  public SingleRestaurantDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // One lookup serves two purposes: the view is stored in the target field, checked to be a
    // TextView, and also gets the share click handler.
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight' and method 'share'");
    target.btnCommonTitleBarRight = Utils.castView(view, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    view2131886341 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a rapid double tap calls share only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    // Each lookup below is required, so a layout without any one of these ids throws when binding,
    // with a message naming the field.
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.igv_icon, "field 'gridView'", InnerGridView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_top_img, "field 'vp'", ViewPager.class);
    target.tv_total_img = Utils.findRequiredViewAsType(source, R.id.tv_total_img, "field 'tv_total_img'", TextView.class);
    target.tv_current_img = Utils.findRequiredViewAsType(source, R.id.tv_current_img, "field 'tv_current_img'", TextView.class);
    target.tv_resturant_name = Utils.findRequiredViewAsType(source, R.id.tv_restaurant_name, "field 'tv_resturant_name'", TextView.class);
    // The field is named like a text view, but it is bound to a RatingBar and must be declared
    // with that type in the activity.
    target.tv_resturant_starlevel = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'tv_resturant_starlevel'", RatingBar.class);
    target.tv_reaturant_priceRange = Utils.findRequiredViewAsType(source, R.id.tv_restaurant_priceRange, "field 'tv_reaturant_priceRange'", TextView.class);
    target.tv_reaturant_recommandDishes = Utils.findRequiredViewAsType(source, R.id.tv_resturant_recommadDishes, "field 'tv_reaturant_recommandDishes'", TextView.class);
    target.iv_restaurant_portimg = Utils.findRequiredViewAsType(source, R.id.iv_restaurant_portimg, "field 'iv_restaurant_portimg'", ImageView.class);
    target.tv_restaurant_addr = Utils.findRequiredViewAsType(source, R.id.tv_restaurant_addr, "field 'tv_restaurant_addr'", TextView.class);
    target.ll_food_img = Utils.findRequiredViewAsType(source, R.id.ll_food_img, "field 'll_food_img'", LinearLayout.class);
    target.ll_map_container = Utils.findRequiredViewAsType(source, R.id.ll_map_container, "field 'll_map_container'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_contaner, "field 'scrollView'", ScrollView.class);
    target.iv_restaurant_img = Utils.findRequiredViewAsType(source, R.id.iv_restaurant_img, "field 'iv_restaurant_img'", ImageView.class);
    target.llFooter = Utils.findRequiredViewAsType(source, R.id.ll_rfq_single_target_footer_container, "field 'llFooter'", LinearLayout.class);
    // The back button gets no target field, only a click handler. It is stored here so its
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "method 'onClickBack'");
    view2131886338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    // The footer cells for quotation, phone and chat are wired the same way, with the view kept in
    // the binding and not in the activity.
    view = Utils.findRequiredView(source, R.id.tv_rfq_single_target_footer_cell_quotation, "method 'onClickQuotation'");
    view2131887628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQuotation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rfq_single_target_footer_cell_phone, "method 'call'");
    view2131887629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rfq_single_target_footer_cell_chat, "method 'onClickChat'");
    view2131887630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChat(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read before the base unbind runs and then used to clear the fields this
    // subclass set.
    T target = this.target;
    super.unbind();

    // The target's view fields are set to null so the activity no longer holds references to views
    // from the layout after unbinding.
    target.btnCommonTitleBarRight = null;
    target.tvCommonTitleBarMid = null;
    target.gridView = null;
    target.vp = null;
    target.tv_total_img = null;
    target.tv_current_img = null;
    target.tv_resturant_name = null;
    target.tv_resturant_starlevel = null;
    target.tv_reaturant_priceRange = null;
    target.tv_reaturant_recommandDishes = null;
    target.iv_restaurant_portimg = null;
    target.tv_restaurant_addr = null;
    target.ll_food_img = null;
    target.ll_map_container = null;
    target.scrollView = null;
    target.iv_restaurant_img = null;
    target.llFooter = null;

    // Each listener is removed before its reference is dropped. Doing it in this order means the
    // views no longer call back into the activity. Calling unbind a second time would throw,
    // because these fields are already null.
    view2131886341.setOnClickListener(null);
    view2131886341 = null;
    view2131886338.setOnClickListener(null);
    view2131886338 = null;
    view2131887628.setOnClickListener(null);
    view2131887628 = null;
    view2131887629.setOnClickListener(null);
    view2131887629 = null;
    view2131887630.setOnClickListener(null);
    view2131887630 = null;
  }
}
