/*
 * Binds the case image and title views of a DmcDetailAdapter row holder: the constructor looks
 * both up in the row view and casts them, and unbind clears them. unbind may run once; a second
 * call finds target already null and throws.
 */
package cn.elsavia.meetingplus.features.single.adaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class DmcDetailAdapter$ViewHolder_ViewBinding<T extends DmcDetailAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DmcDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The type argument checks the found view against ImageView, and the field name goes into the
    // error if the id is missing or the type differs.
    target.iv_case_img = Utils.findRequiredViewAsType(source, R.id.iv_case_detail_head_img, "field 'iv_case_img'", ImageView.class);
    target.tv_case_title = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_title, "field 'tv_case_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_case_img = null;
    target.tv_case_title = null;
  }
}
