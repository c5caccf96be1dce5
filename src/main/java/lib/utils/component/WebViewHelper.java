package lib.utils.component;

import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Common WebView set-up and tear-down.
 */
public class WebViewHelper {

    /**
     * JavaScript and DOM storage on, pages fit the screen, links open inside the WebView.
     */
    public static void configWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // DOM storage lets pages use localStorage. Without it, scripts that use it fail.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The wide viewport and overview mode together zoom the page out so its full width fits
        // the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays on, but the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loadUrl keeps every link inside this WebView instead of
                // handing it to a browser app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Detaches and destroys the WebView so it frees its page and does not leak the screen.
     */
    public static void onDestory(WebView webView) {
        // Null is ignored, so this can be called from teardown whether or not the view was ever
        // created.
        if (webView == null) {
            return;
        }
        // The view is taken out of its parent first. destroy() expects a WebView that is no longer
        // attached to the view hierarchy.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        // The clients are cleared so callbacks from the ending load do not reach the screen being
        // closed.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.removeAllViews();
        // Must come last. The WebView cannot be used after destroy().
        webView.destroy();
    }
}
