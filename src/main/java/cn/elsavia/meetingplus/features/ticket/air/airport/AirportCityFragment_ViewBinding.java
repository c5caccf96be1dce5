/*
 * Finds the fragment's list view, side index bar and preview text by id in the inflated view and
 * stores them in its fields; unbind sets them back to null. Each lookup fails if the id is missing
 * or the view has the wrong type.
 */
package cn.elsavia.meetingplus.features.ticket.air.airport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

import com.gjiazhe.wavesidebar.WaveSideBar;

public class AirportCityFragment_ViewBinding<T extends AirportCityFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AirportCityFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv_content_list, "field 'lv'", ListView.class);
    target.waveSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'waveSideBar'", WaveSideBar.class);
    target.tvPreviewText = Utils.findRequiredViewAsType(source, R.id.tv_preview_text, "field 'tvPreviewText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.lv = null;
    target.waveSideBar = null;
    target.tvPreviewText = null;

    // Clearing target last makes a second unbind throw at the check above.
    this.target = null;
  }
}
