/*
 * Links the fragment's annotated fields to views in the inflated layout and routes taps on the
 * picture and delete icons to the fragment's click handlers. The constructor does every lookup and
 * throws if a required view is missing or has the wrong type. unbind reverses this by clearing the
 * fields and listeners, and it may run only once per binding.
 */
package cn.elsavia.meetingplus.features.profile.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

import lib.widget.tint.TintTextView;

public class BaseInfoPicFragment_ViewBinding<T extends BaseInfoPicFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener that was attached to this view.
   */
  private View picClickView;

  private View deleteClickView;

  @UiThread
  public BaseInfoPicFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_base_info_pic_label, "field 'tvLabel'", TextView.class);
    target.tvPic = Utils.findRequiredViewAsType(source, R.id.tv_base_info_pic, "field 'tvPic'", TintTextView.class);
    // A single lookup serves both the ivPic field and the onClickPic handler.
    view = Utils.findRequiredView(source, R.id.iv_base_info_pic, "field 'ivPic' and method 'onClickPic'");
    target.ivPic = Utils.castView(view, R.id.iv_base_info_pic, "field 'ivPic'", ImageView.class);
    picClickView = view;
    // The debouncing listener ignores taps that come in quick succession, so the picker is not
    // opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_base_info_pic_del, "field 'ivDel' and method 'onClickDelete'");
    target.ivDel = Utils.castView(view, R.id.iv_base_info_pic_del, "field 'ivDel'", ImageView.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks a binding that was already cleared, so a second unbind throws instead of
    // touching views that are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.tvLabel = null;
    target.tvPic = null;
    target.ivPic = null;
    target.ivDel = null;

    // Removing the listeners drops their references to the fragment, so the views no longer keep
    // it reachable.
    picClickView.setOnClickListener(null);
    picClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;

    this.target = null;
  }
}
