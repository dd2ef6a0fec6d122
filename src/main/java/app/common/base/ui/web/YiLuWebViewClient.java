/*
 * Shows the transfer screen's loading image when a page starts loading and hides it when the page
 * finishes, reaching the activity through a weak reference.
 */
package app.common.base.ui.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravaren.v1.ui.activity.YiLuWebViewActivity;

import java.lang.ref.WeakReference;

/**
 * Shows the transfer screen's loading image while a page loads.
 */
public class YiLuWebViewClient extends WebViewClient {

    /**
     * Held weakly so the web view does not keep the activity alive; once the activity is
     * collected, get returns null and both callbacks only run the default handling.
     */
    private final WeakReference<YiLuWebViewActivity> activity;

    public YiLuWebViewClient(YiLuWebViewActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        YiLuWebViewActivity screen = activity.get();
        if (screen != null) {
            screen.showLoading();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        YiLuWebViewActivity screen = activity.get();
        if (screen != null) {
            screen.hideLoading();
        }
    }
}
