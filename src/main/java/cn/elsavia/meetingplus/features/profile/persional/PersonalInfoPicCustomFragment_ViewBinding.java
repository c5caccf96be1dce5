/*
 * Connects the fragment's annotated view fields and click handlers to the inflated layout, and
 * detaches them again. The constructor looks up each required view, casts it to the field's type,
 * and wires the two picture labels to onClickPic and the two delete icons to onClickDelete through
 * debouncing listeners. It keeps those four views so unbind can remove their listeners. unbind
 * nulls every field and may run only once per binding.
 */
package cn.elsavia.meetingplus.features.profile.persional;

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

public class PersonalInfoPicCustomFragment_ViewBinding<T extends PersonalInfoPicCustomFragment> implements Unbinder {
  /**
   * Held until unbind; a null target marks the binding as already cleared.
   */
  protected T target;

  /**
   * These four fields keep the clickable views so unbind can detach their listeners after the
   * target's fields are nulled.
   */
  private View view2131887092;

  private View view2131887095;

  private View view2131887094;

  private View view2131887097;

  @UiThread
  public PersonalInfoPicCustomFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type, so the layout and the field types must agree.
    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    // A view that has both a field and a click handler is found once, then cast and kept, and the
    // message names both so a failure points to either one.
    view = Utils.findRequiredView(source, R.id.tv_person_info_pic_1, "field 'tvPic1' and method 'onClickPic'");
    target.tvPic1 = Utils.castView(view, R.id.tv_person_info_pic_1, "field 'tvPic1'", TintTextView.class);
    view2131887092 = view;
    // DebouncingOnClickListener ignores clicks that come right after one it has just passed on, so
    // a quick double tap opens the selector once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_info_pic_2, "field 'tvPic2' and method 'onClickPic'");
    target.tvPic2 = Utils.castView(view, R.id.tv_person_info_pic_2, "field 'tvPic2'", TintTextView.class);
    view2131887095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPic(p0);
      }
    });
    // The pictures have no click handler, so only their fields are bound.
    target.ivPic1 = Utils.findRequiredViewAsType(source, R.id.iv_person_info_pic_1, "field 'ivPic1'", ImageView.class);
    target.ivPic2 = Utils.findRequiredViewAsType(source, R.id.iv_person_info_pic_2, "field 'ivPic2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_person_info_del_1, "field 'ivDel1' and method 'onClickDelete'");
    target.ivDel1 = Utils.castView(view, R.id.iv_person_info_del_1, "field 'ivDel1'", ImageView.class);
    view2131887094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_person_info_del_2, "field 'ivDel2' and method 'onClickDelete'");
    target.ivDel2 = Utils.castView(view, R.id.iv_person_info_del_2, "field 'ivDel2'", ImageView.class);
    view2131887097 = view;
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
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.tvPic1 = null;
    target.tvPic2 = null;
    target.ivPic1 = null;
    target.ivPic2 = null;
    target.ivDel1 = null;
    target.ivDel2 = null;

    // Listeners are removed through the kept views, because the target's fields are already null
    // at this point.
    view2131887092.setOnClickListener(null);
    view2131887092 = null;
    view2131887095.setOnClickListener(null);
    view2131887095 = null;
    view2131887094.setOnClickListener(null);
    view2131887094 = null;
    view2131887097.setOnClickListener(null);
    view2131887097 = null;

    // Clearing target last lets the check at the top catch repeated calls.
    this.target = null;
  }
}
