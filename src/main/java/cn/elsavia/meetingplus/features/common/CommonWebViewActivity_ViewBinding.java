/*
 * Looks up the activity's title-bar, progress and web views inside a source view, stores them in
 * the activity's fields and wires the three title-bar buttons to onClickBack, onClickClose and
 * onClickRefresh. The clickable views are also kept here so unbind can detach their listeners.
 * unbind clears everything and can succeed only once per binding.
 */
package cn.elsavia.meetingplus.features.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class CommonWebViewActivity_ViewBinding<T extends CommonWebViewActivity> implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses it to detect a second call.
   */
  protected T target;

  /**
   * Each of these three views is kept only so unbind can remove its click listener.
   */
  private View leftButtonView;

  private View closeButtonView;

  private View refreshButtonView;

  @UiThread
  public CommonWebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // 左边按钮
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft' and method 'onClickBack'");
    // findRequiredView throws when the id is absent from the layout and castView throws when the
    // view is not a TextView; the description strings name the field in those errors.
    target.btnCommonTitleBarLeft = Utils.castView(view, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    leftButtonView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    // 左边关闭按钮
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left2, "field 'btnCommonTitleBarLeft2' and method 'onClickClose'");
    target.btnCommonTitleBarLeft2 = Utils.castView(view, R.id.btn_common_title_bar_left2, "field 'btnCommonTitleBarLeft2'", TextView.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.onClickClose(p0);
      }
    });
    // 中间标题
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    // 右边按钮
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight' and method 'onClickRefresh'");
    target.btnCommonTitleBarRight = Utils.castView(view, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView
            .class);
    refreshButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRefresh(p0);
      }
    });
    // 顶部栏容器
    target.llCommonTitleBarContainer = Utils.findRequiredViewAsType(source, R.id.ll_common_title_bar_container, "field " +
              "'llCommonTitleBarContainer'", LinearLayout.class);
    // 进度条
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_common_web_view, "field 'progressBar'", ProgressBar.class);
    // Web视图
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_common_web_view, "field 'webView'", WebView.class);
    // 错误消息
    target.tvCommonWebViewErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_common_web_view_error_msg, "field " +
            "'tvCommonWebViewErrorMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the bound views.
    target.btnCommonTitleBarLeft = null;
    target.btnCommonTitleBarLeft2 = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.llCommonTitleBarContainer = null;
    target.progressBar = null;
    target.webView = null;
    target.tvCommonWebViewErrorMsg = null;

    // Listeners are removed before the references are dropped, since the held views are the only
    // way to reach them here.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    refreshButtonView.setOnClickListener(null);
    refreshButtonView = null;

    this.target = null;
  }
}
