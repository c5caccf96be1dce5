/*
 * Looks up each view of SingleStaffActivity by id in the constructor and assigns it to the
 * matching field, after the base binding has run. The lv_data list also gets an item-click
 * listener that forwards to itemClick. unbind clears those fields and removes the listener.
 */
package cn.elsavia.meetingplus.features.single;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.ticket.ClearEditText;

import com.flipboard.bottomsheet.BottomSheetLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import lib.widget.loadmore.LoadMoreListViewContainer;

public class SingleStaffActivity_ViewBinding<T extends SingleStaffActivity> extends SingleBaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can detach the item-click listener from the same list.
   */
  private View lvDataView;

  @UiThread public SingleStaffActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // description string names the field in the error.
    target.tv_askPrice_staff = Utils.findRequiredViewAsType(source, R.id.tv_askPrice_staff, "field 'tv_askPrice_staff'", TextView.class);
    target.tv_staff_addnum = Utils.findRequiredViewAsType(source, R.id.tv_staff_addnum, "field 'tv_staff_addnum'", TextView.class);
    target.staffFilter = Utils.findRequiredViewAsType(source, R.id.tv_staff_filter, "field 'staffFilter'", TextView.class);
    target.clearEditText = Utils.findRequiredViewAsType(source, R.id.et_staff_search, "field 'clearEditText'", ClearEditText.class);
    // Looked up once as a plain View because it serves both the lv_staff field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.lv_data, "field 'lv_staff' and method 'itemClick'");
    target.lv_staff = Utils.castView(view, R.id.lv_data, "field 'lv_staff'", ListView.class);
    lvDataView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // All four click arguments are passed unchanged to the activity's handler.
        target.itemClick(p0, p1, p2, p3);
      }
    });
    target.loadNewView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'loadNewView'", PtrFrameLayout.class);
    target.loadMoreView = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_container, "field 'loadMoreView'", LoadMoreListViewContainer.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.showCar = Utils.findRequiredViewAsType(source, R.id.ll_show_selectedstaff, "field 'showCar'", LinearLayout.class);
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottomSheetLayout, "field 'bottomSheetLayout'", BottomSheetLayout.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
  }

  @Override public void unbind() {
    // The target is copied to a local before super.unbind(), so the fields below can still be
    // cleared after the base binding runs.
    T target = this.target;
    super.unbind();

    target.tv_askPrice_staff = null;
    target.tv_staff_addnum = null;
    target.staffFilter = null;
    target.clearEditText = null;
    target.lv_staff = null;
    target.loadNewView = null;
    target.loadMoreView = null;
    target.iv_arrow = null;
    target.showCar = null;
    target.bottomSheetLayout = null;
    target.btnCommonTitleBarRight = null;

    ((AdapterView<?>) lvDataView).setOnItemClickListener(null);
    lvDataView = null;
  }
}
