package lib.utils.component;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows a page's load progress in a ProgressBar, hiding the bar when the page has loaded.
 */
public class ProgressBarWebChromeClient extends WebChromeClient {

    private final ProgressBar progressBar;

    public ProgressBarWebChromeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress runs 0 to 100, which matches the ProgressBar's default maximum.
        super.onProgressChanged(view, newProgress);
        // At 100 the bar is hidden. A later load that reports less than 100 shows it again.
        if (newProgress >= 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        }
    }
}
