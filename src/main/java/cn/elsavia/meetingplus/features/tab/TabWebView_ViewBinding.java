/*
 * Connects a TabWebView to its inflated layout. The constructor looks up eight views by id in the
 * source view and stores them in the fragment's fields. The three title-bar buttons get click
 * listeners that call onClickBack, onClickClose and onClickRefresh. The button views are also kept
 * here so that unbind can detach those listeners after clearing every field. A second unbind
 * throws.
 */
package cn.elsavia.meetingplus.features.tab;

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

public class TabWebView_ViewBinding<T extends TabWebView> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View leftButtonView;

  private View left2ButtonView;

  private View rightButtonView;

  @UiThread
  public TabWebView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used in the failure message when the id is not found.
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft' and method 'onClickBack'");
    // The same view is checked as a TextView before it goes into the field, and is then reused for
    // the listener.
    target.btnCommonTitleBarLeft = Utils.castView(view, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    leftButtonView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one, and it calls doClick
    // instead of onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left2, "field 'btnCommonTitleBarLeft2' and method 'onClickClose'");
    target.btnCommonTitleBarLeft2 = Utils.castView(view, R.id.btn_common_title_bar_left2, "field 'btnCommonTitleBarLeft2'", TextView.class);
    left2ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which combines the lookup and the
    // type check.
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight' and method 'onClickRefresh'");
    target.btnCommonTitleBarRight = Utils.castView(view, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRefresh(p0);
      }
    });
    target.llCommonTitleBarContainer = Utils.findRequiredViewAsType(source, R.id.ll_common_title_bar_container, "field 'llCommonTitleBarContainer'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_common_web_view, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_common_web_view, "field 'webView'", WebView.class);
    target.tvCommonWebViewErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_common_web_view_error_msg, "field 'tvCommonWebViewErrorMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so calling it twice fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.btnCommonTitleBarLeft2 = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.llCommonTitleBarContainer = null;
    target.progressBar = null;
    target.webView = null;
    target.tvCommonWebViewErrorMsg = null;

    // Removing the listeners drops the views' references to the listeners, which capture the
    // target.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    left2ButtonView.setOnClickListener(null);
    left2ButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;

    // Clearing target makes any later unbind call hit the check above.
    this.target = null;
  }
}
