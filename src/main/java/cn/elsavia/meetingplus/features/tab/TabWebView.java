/*
 * Fragment that shows one web page in a WebView under a shared title bar. newInstance packs url,
 * title and two flags into an ARG_* arguments Bundle, the same keys TabWebView$$BundleAdapter
 * reads back. onCreateView binds the views, sets placeholder title-bar text, then loads the page.
 * A relative url gets the ConsNet base URL in front, and when hasUserInfo is set the current
 * user's clientId and userId are appended as query parameters.
 */
package cn.elsavia.meetingplus.features.tab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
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

import lib.app.BaseFragment;
import lib.utils.component.WebViewHelper;
import lib.utils.ui.EventUtil;

import pocketknife.BindArgument;
import pocketknife.NotRequired;
import pocketknife.SaveState;

public class TabWebView extends BaseFragment{
    /**
     * Required in both the arguments and the saved state, and may be rewritten in loadUrl to an
     * absolute address.
     */
    @BindArgument
    @SaveState
    String url;

    @BindArgument
    @SaveState
    String title;

    /**
     * Optional, so it stays false when the key is absent, and then no user query parameters are
     * appended.
     */
    @BindArgument
    @SaveState
    @NotRequired
    boolean hasUserInfo;

    /**
     * Optional, and when false the title bar is hidden once loading starts.
     */
    @BindArgument
    @SaveState
    @NotRequired
    boolean isShowTitle;

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;

    @BindView(R.id.btn_common_title_bar_left2)
    TextView btnCommonTitleBarLeft2;

    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;

    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;

    @BindView(R.id.wv_common_web_view)
    WebView webView;

    @BindView(R.id.pb_common_web_view)
    ProgressBar progressBar;

    @BindView(R.id.tv_common_web_view_error_msg)
    TextView tvCommonWebViewErrorMsg;

    @BindView(R.id.ll_common_title_bar_container)
    LinearLayout llCommonTitleBarContainer;

    public static TabWebView newInstance(String url, String title, boolean hasUserInfo, boolean isShowTitle) {
        Bundle args = new Bundle();
        args.putString("ARG_URL", url);
        args.putString("ARG_TITLE", title);
        args.putBoolean("ARG_HAS_USER_INFO", hasUserInfo);
        args.putBoolean("ARG_IS_SHOW_TITLE", isShowTitle);
        TabWebView fragment = new TabWebView();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, and the root view is returned for the fragment to attach.
        View view = inflater.inflate(R.layout.activity_common_web_view, null);
        // Binding must come before initTitle and loadUrl, because both use the bound view fields.
        ButterKnife.bind(this, view);
        initTitle();
        loadUrl();
        return view;
    }

    /**
     * 加载链接
     */

    private void loadUrl() {
        WebViewHelper.configWebView(webView);
        // Each title the page reports replaces the loading placeholder set in initTitle.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (TextUtils.isEmpty(title)) {
                    tvCommonTitleBarMid.setText(title);
                } else {
                    tvCommonTitleBarMid.setText(title);
                }
            }
        });
        progressBar.setVisibility(View.GONE);

        // The http prefix test also accepts https. An empty url skips the base prefix and is
        // loaded as it is. For example, with hasUserInfo, "news/list" becomes the base URL plus
        // "news/list?clientId=…&userId=…".
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = ConsNet.getBaseUrl() + url;
        }

        // The query is appended with "&" when the url already has a query string, else with "?".
        if (hasUserInfo) {
            // UserHelper.getUserInfo() and its user must be available whenever hasUserInfo is
            // true.
            String postfix = (url != null && url.contains("?") ? "&" : "?") + "clientId=" + UserHelper.getUserInfo().getUser().getClientId() + "&userId=" + UserHelper.getUserInfo().getUser().getUserId();
            webView.loadUrl(url + postfix);
        } else {
            webView.loadUrl(url);
        }
        if(!isShowTitle){
            llCommonTitleBarContainer.setVisibility(View.GONE);
        }

    }

    /**
     * 设置标题
     */
    private void initTitle() {
        // Sets the back icon as the button's right-hand compound drawable.
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnCommonTitleBarRight.setText(R.string.action_refresh);
        tvCommonTitleBarMid.setText(R.string.dialog_title_loading);
    }

    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View view) {
        // Goes back through the host held in mContext.
        mContext.onBackPressed();
    }

    @OnClick(R.id.btn_common_title_bar_left2)
    public void onClickClose(View view) {
        // Sends the back press to the parent of mContext rather than to mContext itself.
        mContext.getParent().onBackPressed();
    }

    @OnClick(R.id.btn_common_title_bar_right)
    public void onClickRefresh(View view) {
        // Taps that EventUtil.isFastClick() treats as too quick are ignored. Otherwise the page
        // reloads and the WebView is made visible again.
        if (!EventUtil.isFastClick()) {
            webView.reload();
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView while the webView field is still set.
        WebViewHelper.onDestory(webView);
        super.onDestroyView();

    }
}
