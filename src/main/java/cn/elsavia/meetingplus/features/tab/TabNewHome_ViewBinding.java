/*
 * Binds TabNewHome's title container, banner pager, search field and vertical view pager to their
 * layout views by id, with a checked cast, and clears those four fields on unbind. A missing or
 * wrongly typed view makes the constructor throw, and a second unbind throws because the target is
 * already null.
 */
package cn.elsavia.meetingplus.features.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.widget.VerticalViewPager;

import com.jude.rollviewpager.RollPagerView;

public class TabNewHome_ViewBinding<T extends TabNewHome> implements Unbinder {
  protected T target;

  @UiThread
  public TabNewHome_ViewBinding(T target, View source) {
    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_new_home_title_container, "field 'flContainer'", FrameLayout.class);
    target.rpvTab1Banner = Utils.findRequiredViewAsType(source, R.id.rpv_new_home_banner, "field 'rpvTab1Banner'", RollPagerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_new_home_title_search, "field 'etSearch'", EditText.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_new_home_vp, "field 'viewPager'", VerticalViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flContainer = null;
    target.rpvTab1Banner = null;
    target.etSearch = null;
    target.viewPager = null;

    // Dropping the target is what makes any later unbind call fail the guard above.
    this.target = null;
  }
}
