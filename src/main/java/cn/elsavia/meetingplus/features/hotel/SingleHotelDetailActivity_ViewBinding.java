/*
 * Extends the base screen's view binding for the hotel detail screen. After the base binds its
 * views, it looks up the right title button, the image pager, two image counters, the icon grid
 * and the room list. It also wires both title bar buttons to the activity's click methods. unbind
 * clears these fields and detaches both click listeners after the base unbinds.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity_ViewBinding;
import cn.elsavia.meetingplus.utils.DefinedView.NoScrollListView;

import lib.widget.listview.InnerGridView;

public class SingleHotelDetailActivity_ViewBinding<T extends SingleHotelDetailActivity> extends SingleBaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View view2131886341;

  private View view2131886338;

  @UiThread
  public SingleHotelDetailActivity_ViewBinding(final T target, View source) {
    // The base binding runs first, so its views are bound before these.
    super(target, source);

    View view;
    // The right title view is both a field and a click target, so it is found once, then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight' and method 'share'");
    target.btnCommonTitleBarRight = Utils.castView(view, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    view2131886341 = view;
    // Clicks pass through DebouncingOnClickListener, which filters rapid repeated clicks, before
    // reaching share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_top_img, "field 'vp'", ViewPager.class);
    target.tv_total_img = Utils.findRequiredViewAsType(source, R.id.tv_total_img, "field 'tv_total_img'", TextView.class);
    target.tv_current_img = Utils.findRequiredViewAsType(source, R.id.tv_current_img, "field 'tv_current_img'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.igv_icon, "field 'gridView'", InnerGridView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.nlv_recommand_room, "field 'listView'", NoScrollListView.class);
    // The left title button is only a click target and has no field.
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "method 'onClickBack'");
    view2131886338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind(), so the fields below are cleared through this reference.
    T target = this.target;
    super.unbind();

    target.btnCommonTitleBarRight = null;
    target.vp = null;
    target.tv_total_img = null;
    target.tv_current_img = null;
    target.gridView = null;
    target.listView = null;

    // Listeners are removed so these views stop calling into the activity.
    view2131886341.setOnClickListener(null);
    view2131886341 = null;
    view2131886338.setOnClickListener(null);
    view2131886338 = null;
  }
}
