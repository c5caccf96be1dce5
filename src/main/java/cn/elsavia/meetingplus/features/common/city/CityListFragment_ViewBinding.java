/*
 * Binds the city list fragment's RecyclerView, its wave side bar and the title bar container, and
 * nulls them in unbind.
 */
package cn.elsavia.meetingplus.features.common.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

import com.gjiazhe.wavesidebar.WaveSideBar;

/**
 * Generic over the fragment type so that subclasses of CityListFragment can reuse the same
 * binding.
 */
public class CityListFragment_ViewBinding<T extends CityListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CityListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // All three ids are required; a missing one fails with an exception that names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.waveSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'waveSideBar'", WaveSideBar.class);
    target.llTitleContainer = Utils.findRequiredViewAsType(source, R.id.include_common_title_bar, "field 'llTitleContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.waveSideBar = null;
    target.llTitleContainer = null;

    this.target = null;
  }
}
