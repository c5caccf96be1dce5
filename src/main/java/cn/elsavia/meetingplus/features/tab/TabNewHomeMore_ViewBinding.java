/*
 * Finds gv_tab1_content in the given root and stores it in TabNewHomeMore.gvTab1Content, throwing
 * if it is missing. unbind nulls that field and target.
 */
package cn.elsavia.meetingplus.features.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class TabNewHomeMore_ViewBinding<T extends TabNewHomeMore> implements Unbinder {
  protected T target;

  @UiThread
  public TabNewHomeMore_ViewBinding(T target, View source) {
    this.target = target;

    target.gvTab1Content = Utils.findRequiredViewAsType(source, R.id.gv_tab1_content, "field 'gvTab1Content'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks an earlier unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gvTab1Content = null;

    this.target = null;
  }
}
