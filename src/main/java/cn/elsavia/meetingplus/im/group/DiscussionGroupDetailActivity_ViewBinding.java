/*
 * Looks up the discussion-group detail screen's views in a source view tree, stores them in the
 * activity's fields and attaches listeners that forward item clicks and button clicks to the
 * activity's handler methods. The constructor does all the binding in one pass; unbind() undoes
 * it. Each view that carries a listener is also kept in a private field of this class, so unbind()
 * can detach the listener after the activity's own fields have been nulled. Binding and unbinding
 * each happen once per instance, in that order.
 */
package cn.elsavia.meetingplus.im.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.crm.weight.ScrollGridView;
import cn.elsavia.meetingplus.R;

/**
 * The type parameter lets the same binding serve DiscussionGroupDetailActivity or any subclass of
 * it, with the handler calls resolved on the target.
 */
public class DiscussionGroupDetailActivity_ViewBinding<T extends DiscussionGroupDetailActivity> implements Unbinder {
  /**
   * Non-null while bound; unbind() sets it to null and uses that as its "already cleared" marker.
   */
  protected T target;

  /**
   * Private copies of the views that have listeners, used only by unbind() to remove those
   * listeners.
   */
  private View disDetailGvView;

  private View disNameLlView;

  private View disSettingWcView;

  private View disNotExcuseWcView;

  private View disSaveInfoWcView;

  private View disLogoutBtnView;

  private View btnCommonTitleBarLeftView;

  /**
   * Must run on the UI thread. Every lookup here is "required": a missing id or a view of the
   * wrong class throws, so a layout lacking any of these views fails at bind time rather than
   * later with a null field.
   */
  @UiThread
  public DiscussionGroupDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is only used to build the exception message when the view is missing
    // or has the wrong type.
    view = Utils.findRequiredView(source, R.id.discussion_group_detail_gv, "field 'mDisDetailGv' and method 'onItemClick'");
    target.mDisDetailGv = Utils.castView(view, R.id.discussion_group_detail_gv, "field 'mDisDetailGv'", ScrollGridView.class);
    disDetailGvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.mDisNameTv = Utils.findRequiredViewAsType(source, R.id.discussion_group_name_tv, "field 'mDisNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.discussion_group_name_ll, "field 'mDisNameLl' and method 'onClickGroupName'");
    target.mDisNameLl = Utils.castView(view, R.id.discussion_group_name_ll, "field 'mDisNameLl'", LinearLayout.class);
    disNameLlView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has
    // finished being handled, so a fast double tap calls onClickGroupName once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGroupName(p0);
      }
    });
    // These two rows get no listener, so they are bound directly by type and are not kept for
    // unbind().
    target.mDisRecordLl = Utils.findRequiredViewAsType(source, R.id.discussion_group_record_ll, "field 'mDisRecordLl'", LinearLayout.class);
    target.mDisPicLl = Utils.findRequiredViewAsType(source, R.id.discussion_group_pic_ll, "field 'mDisPicLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.discussion_group_setting_wc, "field 'mDisSettingWc' and method 'onClickInfoSetting'");
    target.mDisSettingWc = Utils.castView(view, R.id.discussion_group_setting_wc, "field 'mDisSettingWc'", CheckedTextView.class);
    disSettingWcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInfoSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.discussion_group_not_excuse_wc, "field 'mDisNotExcuseWc' and method 'onClickNoExuse'");
    target.mDisNotExcuseWc = Utils.castView(view, R.id.discussion_group_not_excuse_wc, "field 'mDisNotExcuseWc'", CheckedTextView.class);
    disNotExcuseWcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNoExuse(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.discussion_group_save_info_wc, "field 'mDisSaveInfoWc' and method 'onClickSaveContact'");
    target.mDisSaveInfoWc = Utils.castView(view, R.id.discussion_group_save_info_wc, "field 'mDisSaveInfoWc'", CheckedTextView.class);
    disSaveInfoWcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSaveContact(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.discussion_group_logout_btn, "field 'mDisLogoutBtn' and method 'onClickLogout'");
    target.mDisLogoutBtn = Utils.castView(view, R.id.discussion_group_logout_btn, "field 'mDisLogoutBtn'", Button.class);
    disLogoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft' and method 'onClickBack'");
    target.btnCommonTitleBarLeft = Utils.castView(view, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    btnCommonTitleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    // The title-bar middle text and right button are bound without handlers, so unbind() only has
    // to null their fields.
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's fields are cleared first so it no longer holds these views; the listeners are
    // then removed through this class's own saved references, which remain valid after the fields
    // are nulled.
    target.mDisDetailGv = null;
    target.mDisNameTv = null;
    target.mDisNameLl = null;
    target.mDisRecordLl = null;
    target.mDisPicLl = null;
    target.mDisSettingWc = null;
    target.mDisNotExcuseWc = null;
    target.mDisSaveInfoWc = null;
    target.mDisLogoutBtn = null;
    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;

    ((AdapterView<?>) disDetailGvView).setOnItemClickListener(null);
    disDetailGvView = null;
    disNameLlView.setOnClickListener(null);
    disNameLlView = null;
    disSettingWcView.setOnClickListener(null);
    disSettingWcView = null;
    disNotExcuseWcView.setOnClickListener(null);
    disNotExcuseWcView = null;
    disSaveInfoWcView.setOnClickListener(null);
    disSaveInfoWcView = null;
    disLogoutBtnView.setOnClickListener(null);
    disLogoutBtnView = null;
    btnCommonTitleBarLeftView.setOnClickListener(null);
    btnCommonTitleBarLeftView = null;

    // Clearing the target makes the null check above reject any later unbind().
    this.target = null;
  }
}
