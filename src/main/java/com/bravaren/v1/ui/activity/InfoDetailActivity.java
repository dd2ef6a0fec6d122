/*
 * Shows one information article, chosen by an id from the launching intent, inside a WebView.
 * ContentLoader fetches it on a shared executor, and a weakly held callback returns the title and
 * body. The activity wraps these in a small styled HTML page and loads it. A load error opens a
 * dialog: retry repeats the load and back closes the screen. The submenu type from the intent sets
 * the toolbar title and, for news, luggage and FAQ, the analytics screen to track.
 */
package com.bravaren.v1.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v2.app.core.common.analytics.InformationType;
import com.bravaren.v2.app.core.common.analytics.TrackingHelper;
import com.renrilor.android.Renrilor;
import com.renrilor.android.R;
import com.renrilor.android.common.BaseUrlProvider;

import legacy.app.core.data.ContentLoader;
import legacy.app.core.data.model.InfoContent;
import legacy.app.core.data.model.menu.SubmenuType;
import legacy.app.core.ui.web.InfoWebViewClient;

import app.network3.AnalyticsTracker;
import app.shared.base.ui.toolbar.ToolbarConfig;
import app.state.Services;
import app.ui.dialog.DialogHelper;
import logging.Logger2;
import logging.LoggerFactory;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class InfoDetailActivity extends LegacyToolbarActivity {
    /**
     * The charset name passed to the WebView together with the page.
     */
    private static final String charsetName = StandardCharsets.UTF_8.name();
    /**
     * Read once when the class loads and used as the base for relative links in the page.
     */
    private static final String baseUrl = BaseUrlProvider.getBaseUrl();
    @BindView(R.id.info_detail_txt_main)
    WebView mainWebView;
    @BindView(R.id.progress)
    ProgressBar loadingProgressIndicator;
    @BindView(android.R.id.empty)
    View noContentView;
    @BindView(R.id.txt_empty)
    EwCustomTextView noContentText;
    private Unbinder unbinder;
    private ContentLoader contentLoader;
    private InfoDetailRequest detailRequest;
    private Logger2 logger;
    private SubmenuType submenuType;
    /**
     * Stays 0 when the intent carries no id extra.
     */
    private int infoDetailId = 0;

    private final AnalyticsTracker tracker;

    public InfoDetailActivity() {
        super();

        tracker = Services.getAnalyticsTracker();
    }

    /**
     * A null header or content becomes empty, and content is trimmed. Example: header "Bags" and
     * content " <p>x</p> " give " <body><h2>Bags</h2><p>x</p></body>".
     */
    private String buildHtmlBody(String header, String htmlContent) {
        return " <body><h2>" +
                (header == null ? "" : header) +
                "</h2>" +
                (htmlContent == null ? "" : htmlContent).trim() +
                "</body>";
    }

    private String buildHtmlHead() {
        StringBuilder headerBuilder = new StringBuilder();
        headerBuilder.append("<head>");
        headerBuilder.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />");

        headerBuilder.append("<style type=\"text/css\">");
        // The word-break rules let long words wrap within the screen width.
        headerBuilder.append(" html, body { width:100%; height: 100%; margin: 0px; padding: 0px; word-break: break-all; word-break: break-word; }");
        headerBuilder.append(" a.link-dotted { text-decoration: none; color: black; }");
        headerBuilder.append(" table.table-borderless { margin-left: -8px; font-size: 12px; }");
        headerBuilder.append(" table.table-borderless th { background: #CCC; }");
        headerBuilder.append(" table.table-borderless tr { border-bottom: 1px solid #333; }");
        headerBuilder.append(" table.table-borderless th h4 { font-weight: bold; }");
        headerBuilder.append(" table.table-borderless td h4 { font-weight: bold; }");
        headerBuilder.append(" table.table-borderless td:nth-child(2), ");
        headerBuilder.append(" table.table-borderless td:nth-child(4) { background: #EEE; }");
        headerBuilder.append("</style>");

        headerBuilder.append("</head>");

        return headerBuilder.toString();
    }

    /**
     * Called from the loader thread, so rendering is posted to the UI thread; null content renders
     * a page with an empty header and body.
     */
    private void showContent(final InfoContent content) {
        runOnUiThread(() -> {
            if (content == null) {
                renderContent(null, null);
            } else {
                renderContent(content.body, content.title);
            }
        });
    }

    private void showLoadError() {
        runOnUiThread(() -> {
            showConnectionDialog();
        });
    }

    /**
     * Maps the three tracked submenu types to a request; any other type leaves detailRequest null,
     * and then no screen is tracked. submenuType must be non-null, since a switch on a null enum
     * throws; onCreate ensures this with the UNKNOWN default.
     */
    private void resolveDetailRequest() {
        detailRequest = null;

        switch (submenuType) {
            case NEWS:
                detailRequest = new InfoDetailRequest(InformationType.NEWS_DETAIL);
                break;
            case INFORMATION_DEEPLINK_LUGGAGE:
                detailRequest = new InfoDetailRequest(InformationType.ITEM_OF_LUGGAGE_DETAIL);
                break;
            case FAQ:
                detailRequest = new InfoDetailRequest(InformationType.FAQ_DETAIL);
                break;

            default:
                break;
        }
    }

    private void loadContent() {
        // Each call, including a retry from the dialog, starts a new load with a new callback.
        Renrilor.getSharedExecutor().execute(() -> contentLoader.load(infoDetailId, new InfoDetailActivity.InfoDataCallback(this)));
    }

    /**
     * Builds the full page from head and body, loads it, and always ends the loading state
     * afterwards.
     */
    private void renderContent(String htmlContent, String contentHeader) {
        String htmlHeader = buildHtmlHead();
        String htmlBody = buildHtmlBody(contentHeader, htmlContent);

        String content = "<!DOCTYPE html>" +
                "<html> " +
                htmlHeader +
                htmlBody +
                "</html>";

        // Both views are null after unbind; then nothing is loaded, but loading is still turned
        // off.
        if (noContentView != null && mainWebView != null) {
            if (content != null) {
                noContentView.setVisibility(View.GONE);
                configureWebView();
                // Loading with baseUrl makes relative links and resources resolve against it; the
                // mime string and the charset both declare UTF-8.
                mainWebView.loadDataWithBaseURL(baseUrl, content, "text/html; charset=utf-8", charsetName, null);
            } else {
                noContentView.setVisibility(View.VISIBLE);
                showConnectionDialog();

                logger.logError(-1, null, "InfoDetailActivity onError: htmlContent=" + htmlContent + " header=" + contentHeader, InfoDetailActivity.class.getName());
            }
        }

        setLoading(false);
    }

    private void showConnectionDialog() {
        // Back finishes the activity; retry calls loadContent again.
        DialogHelper.showDialogWithButtons(this, 0, R.string.global_errortext_noconnection_uc, R.string.global_back_uc, v -> finish(), R.string.global_retry_uc, v -> loadContent());
    }

    /**
     * Skips the update when the views are unbound. When loading ends, the empty text is shown only
     * if its text is not blank.
     */
    private void setLoading(boolean loading) {
        if (loadingProgressIndicator == null || noContentText == null) {
            return;
        }

        if (loading) {
            loadingProgressIndicator.setVisibility(View.VISIBLE);
            noContentText.setVisibility(View.GONE);
        } else {
            loadingProgressIndicator.setVisibility(View.GONE);
            String textSource = String.valueOf(noContentText.getText());
            if (textSource == null || textSource.trim().length() == 0) {
                noContentText.setVisibility(View.GONE);
            } else {
                noContentText.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        // The client and settings are set again on every render.
        mainWebView.setWebViewClient(new InfoWebViewClient(this));

        WebSettings webSettings = mainWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUserAgentString(String.format("%s Renrilor", webSettings.getUserAgentString()));
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAppCachePath(getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        mainWebView.clearFormData();
        webSettings.setSaveFormData(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(false);

        // Pages loaded from file URLs may not read other files or other origins.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);

        mainWebView.setScrollbarFadingEnabled(true);
        mainWebView.setHorizontalScrollBarEnabled(true);
        mainWebView.setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentLayout(R.layout.information_detail);

        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);

        logger = LoggerFactory.getLogger();

        // Set before the first setLoading call, so this no-data text becomes visible when loading
        // ends.
        noContentText.setText(R.string.global_nodata_uc);

        infoDetailId = this.getIntent().getIntExtra("navigation_infodetail_id", 0);

        if (getIntent().hasExtra("submenu_type")) {
            // A missing or null type falls back to UNKNOWN below, so titleRes and the switch in
            // resolveDetailRequest never read null.
            submenuType = (SubmenuType) getIntent().getSerializableExtra("submenu_type");
        }

        if (submenuType == null) {
            submenuType = SubmenuType.UNKNOWN;
        }

        setupToolbar(new ToolbarConfig(true, false, true, submenuType.titleRes, false, false));

        contentLoader = new ContentLoader();

        // The empty view stays visible until a page renders.
        noContentView.setVisibility(View.VISIBLE);

        setLoading(true);

        loadContent();
        // Runs after the load starts; tracking does not depend on the load's outcome.
        resolveDetailRequest();

        if (detailRequest != null) {
            TrackingHelper.trackScreen(tracker, detailRequest);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Holds the activity weakly so an unfinished load does not keep a closed screen alive; results
     * for a destroyed activity are dropped.
     */
    private static final class InfoDataCallback implements ContentLoader.Callback {
        private final WeakReference<InfoDetailActivity> activityRef;

        InfoDataCallback(InfoDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onContentLoaded(InfoContent content) {
            if (activityRef.get() == null || activityRef.get().isDestroyed()) {
                return;
            }

            activityRef.get().showContent(content);
        }

        /**
         * The error code is unused; every error shows the same dialog.
         */
        @Override
        public void onLoadError(int info) {
            if (activityRef.get() == null || activityRef.get().isDestroyed()) {
                return;
            }

            activityRef.get().showLoadError();
        }
    }
}
