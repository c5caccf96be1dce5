/*
 * Shows one web page under an in-app title bar with back, close and refresh buttons. A caller
 * builds the launch Intent with intent(...), whose extras CommonWebViewActivity$$IntentAdapter
 * copies into url, title, hasUserInfo and isShowTitle. onCreate binds the views, puts placeholder
 * texts in the bar and then loads the page. The page's own title replaces the placeholder unless a
 * non-empty title was passed in.
 */
package cn.elsavia.meetingplus.features.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.net.ConsNet;

import lib.app.BaseActivity;
import lib.app.BaseApp;
import lib.utils.component.ProgressBarWebChromeClient;
import lib.utils.component.WebViewHelper;
import lib.utils.ui.EventUtil;

import pocketknife.BindExtra;
import pocketknife.NotRequired;
import pocketknife.SaveState;

public class CommonWebViewActivity extends BaseActivity {

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.btn_common_title_bar_left2)
    TextView btnCommonTitleBarLeft2;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;
    @BindView(R.id.ll_common_title_bar_container)
    LinearLayout llCommonTitleBarContainer;
    @BindView(R.id.pb_common_web_view)
    ProgressBar progressBar;
    @BindView(R.id.wv_common_web_view)
    WebView webView;
    @BindView(R.id.tv_common_web_view_error_msg)
    TextView tvCommonWebViewErrorMsg;

    @BindExtra
    @SaveState
    String url;
    @BindExtra
    @SaveState
    String title;
    @BindExtra
    @NotRequired
    @SaveState
    boolean hasUserInfo;
    @BindExtra
    @NotRequired
    @SaveState
    boolean isShowTitle;

    /**
     * Default flags: no user parameters appended, title bar shown.
     */
    public static Intent intent(String url, String title) {
        return intent(url, title, false, true);
    }

    public static Intent intent(String url, String title, boolean hasUserInfo, boolean isShowTitle) {
        Intent intent = new Intent(BaseApp.getInstance(), CommonWebViewActivity.class);
        intent.putExtra("EXTRA_URL", url);
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_HAS_USER_INFO", hasUserInfo);
        intent.putExtra("EXTRA_IS_SHOW_TITLE", isShowTitle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);
        // Views must be bound before initTitle and loadUrl, which both use them.
        ButterKnife.bind(this);
        initTitle();
        loadUrl();
    }


    private void loadUrl() {
        WebViewHelper.configWebView(webView);
        webView.setWebChromeClient(new ProgressBarWebChromeClient(progressBar) {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // A non-empty title from the caller takes precedence over the title the page
                // reports.
                if (TextUtils.isEmpty(title)) {
                    tvCommonTitleBarMid.setText(s);
                } else {
                    tvCommonTitleBarMid.setText(title);
                }
            }
        });
        // 相对路径拼接上服务器基础地址
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            // Any url not starting with "http" (so "https" also counts as absolute) gets the base
            // prefix, e.g. "help/faq" becomes getBaseUrl() + "help/faq"; an empty or null url is
            // left as it is.
            url = ConsNet.getBaseUrl() + url;
        }
        // The query string is joined with "&" when the URL already carries parameters, otherwise
        // with "?".
        if (hasUserInfo) {
            // For "a.html?x=1" with client id 3 and user id 7 the loaded address is
            // "a.html?x=1&clientId=3&userId=7"; for "a.html" it would be
            // "a.html?clientId=3&userId=7".
            String postfix = (url != null && url.contains("?") ? "&" : "?") +
                    "clientId=" + UserHelper.getUserInfo().getUser().getClientId() + "&userId=" + UserHelper.getUserInfo()
                            .getUser().getUserId();
            webView.loadUrl(url + postfix);
        } else {
            webView.loadUrl(url);
        }

        // The bar is hidden here and never shown again, so isShowTitle false also removes the
        // back, close and refresh buttons.
        if (!isShowTitle) {
            llCommonTitleBarContainer.setVisibility(View.GONE);
        }
    }

    private void initTitle() {
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnCommonTitleBarRight.setText(R.string.action_refresh);
        tvCommonTitleBarMid.setText(R.string.dialog_title_loading);
    }

    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View v) {
        onBackPressed();
    }

    @OnClick(R.id.btn_common_title_bar_left2)
    public void onClickClose(View v) {
        // Calls the base back handling directly, bypassing the web-history check in this class's
        // onBackPressed.
        super.onBackPressed();
    }

    @OnClick(R.id.btn_common_title_bar_right)
    public void onClickRefresh(View v) {
        // Reloads only when EventUtil.isFastClick returns false, and makes the WebView visible in
        // case it had been hidden.
        if (!EventUtil.isFastClick()) {
            webView.reload();
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through pages loaded in the WebView; only when no history is left does the
        // base back handling run.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is handed to WebViewHelper.onDestory before the base teardown runs.
        WebViewHelper.onDestory(webView);
        super.onDestroy();
    }
}
