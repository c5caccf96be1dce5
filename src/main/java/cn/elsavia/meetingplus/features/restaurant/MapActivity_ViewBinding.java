/*
 * ButterKnife binding for MapActivity. It looks up the map container and wires the title bar's
 * back button to onClickBack, then unbind clears both again.
 */
package cn.elsavia.meetingplus.features.restaurant;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity_ViewBinding;

public class MapActivity_ViewBinding<T extends MapActivity> extends SingleBaseActivity_ViewBinding<T> {
  /**
   * Kept so that unbind can detach the click listener from the back button.
   */
  private View view2131886338;

  @UiThread
  public MapActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // If the id is missing from the layout, the lookup throws an error that names the field.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_contaner, "field 'linearLayout'", LinearLayout.class);
    View view;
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
    // The target is copied to a local before the base unbind runs, and that local is then used to
    // clear this class's own fields.
    T target = this.target;
    super.unbind();

    target.linearLayout = null;

    view2131886338.setOnClickListener(null);
    view2131886338 = null;
  }
}
