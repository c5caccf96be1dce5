/*
 * Connects a TabFragment3 to its inflated view through ButterKnife: the constructor looks up the
 * middle title TextView and the service-number view in the source hierarchy, stores the title on
 * the fragment, and wires a debounced click on the service-number view to onClickCallServiceNo.
 * unbind undoes this exactly once, clearing the fragment's field and the click listener; a second
 * call throws IllegalStateException.
 */
package cn.elsavia.meetingplus.features.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class TabFragment3_ViewBinding<T extends TabFragment3> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener, because the fragment holds no field for this
   * view.
   */
  private View tvTab3ServiceNumView;

  @UiThread
  public TabFragment3_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_tab3_service_num, "method 'onClickCallServiceNo'");
    tvTab3ServiceNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCallServiceNo(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCommonTitleBarMid = null;

    tvTab3ServiceNumView.setOnClickListener(null);
    tvTab3ServiceNumView = null;

    this.target = null;
  }
}
