/*
 * Binds HallMapActivity's container field and its title-bar back button, forwarding back clicks to
 * onClickBack through a debouncing listener; unbind clears the field and detaches that listener.
 * The map view itself is not bound here, because the activity creates it in code.
 */
package cn.elsavia.meetingplus.features.hall;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity_ViewBinding;

public class HallMapActivity_ViewBinding<T extends HallMapActivity> extends SingleBaseActivity_ViewBinding<T> {
  private View view2131886338;

  @UiThread
  public HallMapActivity_ViewBinding(T target, View source) {
    super(target, source);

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
    // Read into a local before super.unbind(), so the field can still be cleared after the
    // superclass has run.
    T target = this.target;
    super.unbind();

    target.linearLayout = null;

    // Detaching the listener keeps the button from calling back into the target after unbinding.
    view2131886338.setOnClickListener(null);
    view2131886338 = null;
  }
}
