/*
 * Shows web pages in a WebView and connects them to native features: calendar export, card
 * scanning, geolocation prompts and a native boarding pass screen. onCreate creates the
 * CalendarExporter, then setupWebView installs the page client, applies the settings and loads the
 * start URL from the intent extras. onNewIntent repeats that setup only when the intent points to
 * a different URL. Saving an event and loading calendars run on the app executor, and static
 * callbacks holding weak references post the results to the UI thread. A geolocation prompt is
 * held in two fields until invokeCallbackTrue or invokeCallbackFalse answers it.
 */
package com.renrilor.android.presentation.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Keep;

import butterknife.BindString;
import butterknife.BindView;

import com.bravaren.v1.ui.activity.ToolbarActivity;
import com.bravaren.v1.ui.adapter.SelectionAdapter;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.dialog.AlertDialogs;
import com.bravaren.v1.ui.dialog.ItineraryDialog;
import com.renrilor.android.Renrilor;
import com.renrilor.android.R;
import com.renrilor.android.common.BaseUrlProvider;
import com.renrilor.android.common.DefaultUserAgentInfo;
import com.renrilor.android.common.LocaleHelper;
import com.renrilor.android.common.UrlUtils;
import com.renrilor.android.common.UserAgentInfo;
import com.renrilor.android.web.client.ActivityWebViewClient;

import core.lib.domain.logging.applog.AppLogger;
import core.lib.domain.webview.CalendarExporter;
import core.lib.domain.webview.calendar.CalendarEvent;
import core.lib.domain.webview.calendar.CalendarInfo;
import core.lib.navigation.routing.intents.IntentFactory;
import core.lib.navigation.routing.intents.params.boardingpass.BoardingPassParams;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class WebViewActivity extends ToolbarActivity implements DownloadListener {

    /**
     * Test hook that is told about loading state whenever a page reports it through the JavaScript
     * bridge.
     */
    public interface WebTestCallback {
        void onLoadingStateChanged(boolean isLoading, String url);
    }

    @BindView(R.id.body_webview)
    WebView bodyWebView;
    @BindView(R.id.webview_identifier_overlay)
    EwCustomTextView identifierOverlay;
    @BindString(R.string.global_webview_uc)
    String webView;

    /**
     * Origin and callback of the latest geolocation prompt; a newer prompt overwrites both, and
     * both are null until the first prompt arrives.
     */
    private String pendingOrigin;
    private GeolocationPermissions.Callback pendingGeoCallback;
    /**
     * Read by LoadingBridge, whose methods the WebView calls on a background thread; may be null
     * and is set through setWebTestCallback.
     */
    public WebTestCallback webTestCallback;

    /**
     * Created in onCreate; every helper below that uses it assumes onCreate has already run.
     */
    private CalendarExporter calendarExporter;
    /**
     * Supplies the app version for the user agent and for URL localization.
     */
    private final UserAgentInfo userAgentInfo = new DefaultUserAgentInfo();

    /**
     * Receives the result of a background event save. The weak reference lets a finished activity
     * be collected, and each method returns early once the activity is gone or destroyed.
     */
    private static final class EventSaveCallback implements CalendarExporter.SaveCallback {
        private final WeakReference<WebViewActivity> activityRef;

        EventSaveCallback(WebViewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSaveFailed() {
            WebViewActivity activity = activityRef.get();
            if (activity == null || activity.isDestroyed()) return;
            // The save runs on the executor, so the dialog is posted to the UI thread.
            activity.runOnUiThread(() ->
                activity.showErrorDialog(
                    R.string.module_calendarexport_text_headercalendarexport,
                    R.string.module_calendarexport_errortext_notsaved
                )
            );
        }

        @Override
        public void onEventSaved(CalendarEvent event) {
            WebViewActivity activity = activityRef.get();
            if (activity == null || activity.isDestroyed()) return;
            // A successful save goes on to load calendars in the background, so the user can pick
            // one.
            activity.runOnUiThread(() -> activity.loadCalendars(event));
        }
    }

    /**
     * Receives the result of a background calendar load and carries the saved event on to the
     * picker; it uses the same weak-reference guard as EventSaveCallback.
     */
    private static final class CalendarLoadCallback implements CalendarExporter.LoadCallback {
        private final WeakReference<WebViewActivity> activityRef;
        private CalendarEvent event;

        CalendarLoadCallback(WebViewActivity activity, CalendarEvent event) {
            activityRef = new WeakReference<>(activity);
            this.event = event;
        }

        @Override
        public void onNoCalendar() {
            WebViewActivity activity = activityRef.get();
            if (activity == null || activity.isDestroyed()) return;
            activity.runOnUiThread(() ->
                activity.showErrorDialog(
                    R.string.module_calendarexport_text_headercalendarexport,
                    R.string.module_calendarexport_errortext_nocalendar
                )
            );
        }

        @Override
        public void onCalendarsLoaded(List<CalendarInfo> calendars) {
            WebViewActivity activity = activityRef.get();
            if (activity == null || activity.isDestroyed()) return;
            activity.runOnUiThread(() ->
                activity.showCalendarPicker(calendars, event)
            );
        }
    }

    /**
     * Second background step after a save; its result comes back through CalendarLoadCallback.
     */
    private void loadCalendars(CalendarEvent event) {
        Renrilor.getExecutor().execute(() ->
            calendarExporter.loadCalendars(new CalendarLoadCallback(this, event))
        );
    }

    /**
     * Lists the calendars; picking one inserts the event into it, unless the activity has been
     * destroyed in the meantime or the pick is null.
     */
    private void showCalendarPicker(List<CalendarInfo> calendars, CalendarEvent event) {
        AlertDialogs.showList(
            this,
            R.string.module_calendarexport_text_headercalendarexport,
            0,
            R.string.global_cancel_uc,
            new SelectionAdapter(this, calendars, calendar -> {
                if (!isDestroyed() && calendar != null) {
                    insertCalendarEvent(event, calendar.calendarId);
                }
            })
        );
    }

    private void showErrorDialog(int titleRes, int messageRes) {
        AlertDialogs.showError(this, titleRes, messageRes);
    }

    /**
     * Inserts the event through the calendar provider and opens the system calendar intent. Start
     * and end come from the event's millisecond fields, and the time zone is fixed to UTC.
     */
    private void insertCalendarEvent(CalendarEvent event, long calendarId) {
        Intent intent = IntentFactory.create(R.id.nav_system_calendar);
        // Nothing is inserted when no calendar intent can be built.
        if (intent != null) {
            ContentValues values = new ContentValues();
            if (event != null && calendarId > -1) {
                values.put(CalendarContract.Events.DTSTART, event.startMillis);
                values.put(CalendarContract.Events.DTEND, event.endMillis);
                values.put(CalendarContract.Events.TITLE, event.title);
                values.put(CalendarContract.Events.EVENT_LOCATION, event.location);
                values.put(CalendarContract.Events.DESCRIPTION, event.description);
                values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
            }
            // insert returns the URI of the new row, which becomes the intent's data.
            intent.setData(getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values));
            startActivity(intent);
        }
    }

    /**
     * JavaScript object added to the page as WebView, only in test mode; pages call setIsLoading
     * to report their loading state.
     */
    private final class LoadingBridge {
        @JavascriptInterface
        public void setIsLoading(boolean isLoading) {
            // When no path is given, "-" is reported in its place.
            setIsLoading(isLoading, "-");
        }

        @JavascriptInterface
        public void setIsLoading(boolean isLoading, String path) {
            // Copied to a local so that a concurrent setWebTestCallback(null) cannot clear it
            // between the null check and the call.
            WebTestCallback callback = webTestCallback;
            if (callback != null) {
                callback.onLoadingStateChanged(isLoading, path);
            }
        }
    }

    private boolean shouldLocalizeUrl() {
        return calendarExporter.isLocalizationEnabled();
    }

    /**
     * Applies the WebView settings, geolocation handling, user agent, and the test-only bridge and
     * overlay; setupWebView calls it after setting the page client.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        WebSettings webSettings = bodyWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);

        // A page that asks for location is held pending while the app requests the Android
        // permission; the answer is delivered later through invokeCallbackTrue or
        // invokeCallbackFalse.
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                    GeolocationPermissions.Callback callback) {
                pendingOrigin = origin;
                pendingGeoCallback = callback;
                PermissionHelper.requestLocationPermission(WebViewActivity.this);
            }
        };
        bodyWebView.setWebChromeClient(chromeClient);

        // Keeps the WebView's default user agent and appends, after a space, the app name and the
        // version from userAgentInfo.
        webSettings.setUserAgentString(String.format("%s Sampleair App/%s",
                webSettings.getUserAgentString(), userAgentInfo.getVersion()));
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAppCachePath(getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Clears saved form data and turns off further saving, so earlier form entries are not
        // offered again.
        bodyWebView.clearFormData();
        webSettings.setSaveFormData(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(false);
        // File pages may not read other file URLs or reach other origins, while plain file access
        // stays on.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        bodyWebView.setScrollbarFadingEnabled(true);
        bodyWebView.setHorizontalScrollBarEnabled(true);
        bodyWebView.setVerticalScrollBarEnabled(false);
        // Downloads go to onDownloadStart, which acts only on calendar URLs.
        bodyWebView.setDownloadListener(this);

        // The JavaScript bridge is added only in test mode.
        if (calendarExporter.isTestMode()) {
            bodyWebView.addJavascriptInterface(new LoadingBridge(), "WebView");
        }
        // When the base URL contains "test", the overlay shows the localized web view label and
        // the test identifier.
        if (isTestEnvironment()) {
            String overlayText = String.format("%s : %s", webView, getTestIdentifier());
            identifierOverlay.setText(overlayText);
            identifierOverlay.setVisibility(isTestEnvironment() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs after the normal load in test mode. The asset test page is reloaded with fresh test
     * state; any other URL is then shown as the text of a small HTML page through loadHtmlContent,
     * replacing the load that just started.
     */
    private void handleTestUrl(String url) {
        if ("file:///android_asset/appinterface_test.html".equals(url)) {
            calendarExporter.resetTestState();
            bodyWebView.loadUrl(url, ActivityWebViewClient.extraHeaders);
        } else {
            loadHtmlContent(url);
        }
    }

    /**
     * Returns the last path segment in lowercase, or "" for a null URL or a URL without a path;
     * for example, a path ending in /Itinerary.aspx gives "itinerary.aspx". Locale.ROOT gives the
     * same result on every device language.
     */
    private String getPageName(String url) {
        if (url != null) {
            try {
                Uri uri = Uri.parse(url);
                if (uri != null && uri.getLastPathSegment() != null) {
                    return uri.getLastPathSegment().toLowerCase(Locale.ROOT);
                }
            } catch (NullPointerException e) {
            }
        }
        return "";
    }

    /**
     * Returns the decoded URL, or the input unchanged when decoding gives null.
     */
    private String decodeUrl(String rawUrl) {
        String decoded = UrlUtils.decode(rawUrl);
        return decoded != null ? decoded : rawUrl;
    }

    private boolean isDeactivatedArea(String context) {
        return calendarExporter.isDeactivatedArea(context);
    }

    /**
     * Chooses POST for session URLs and whenever the intent carries additionalPostParameters; a
     * URL containing ApplicationSession is posted even without that extra.
     */
    private boolean shouldPostUrl(String url) {
        Intent intent = getIntent();
        return url.contains("ApplicationSession") ||
                (intent != null && intent.hasExtra("additionalPostParameters"));
    }

    /**
     * Any base URL with "test" anywhere in it counts.
     */
    private boolean isTestEnvironment() {
        return BaseUrlProvider.getBaseUrl().contains("test");
    }

    /**
     * Order of steps: localize if enabled, then decode, log, and POST or GET; in test mode
     * handleTestUrl runs after the load has started.
     */
    private void loadStartUrl(String rawUrl) {
        Intent intent = getIntent();
        String targetUrl = shouldLocalizeUrl()
                ? calendarExporter.localizeUrl((rawUrl), userAgentInfo.getVersion())
                : rawUrl;
        targetUrl = decodeUrl(targetUrl);
        AppLogger.getInstance().log(-1, null, "Start with URL " + targetUrl,
                WebViewActivity.class.getName());
        if (shouldPostUrl(targetUrl)) {
            // The body is the encoded additionalPostParameters extra.
            bodyWebView.postUrl(targetUrl,
                    calendarExporter.encodePostParams(intent.getStringExtra("additionalPostParameters")));
        } else {
            // GET request sent with the shared extra headers from ActivityWebViewClient.
            bodyWebView.loadUrl(targetUrl, ActivityWebViewClient.extraHeaders);
        }
        if (calendarExporter.isTestMode()) {
            handleTestUrl(targetUrl);
        }
    }

    /**
     * Target of the Settings button in the permission dialogs; it does nothing when no intent can
     * be built.
     */
    private void openSettings() {
        Intent intent = IntentFactory.create(R.id.nav_system_settings);
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Installs the page client and configures the WebView, then either blocks a deactivated area
     * or loads the start URL. It runs from onCreate and again from onNewIntent, so each run
     * replaces the client and reapplies every setting.
     */
    private void setupWebView() {
        bodyWebView.setWebViewClient(new ActivityWebViewClient(this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // After the itinerary page loads, the dialog appears only if the activity is still
                // alive and the exporter allows it.
                if (getPageName(url).equals("itinerary.aspx")) {
                    if(!isDestroyed() && calendarExporter.shouldShowItineraryDialog()) {
                        ItineraryDialog itineraryDialog = new ItineraryDialog(WebViewActivity.this);
                        itineraryDialog.show();
                    }
                }
                // The base client's handling still runs for every page.
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                String page = getPageName(url);
                // the boarding pass page is shown natively instead of in the web view
                if (page.hashCode() == -1414760005 && page.equals("boardingpass.aspx")) {
                    // Opens the native boarding pass screen; finish runs even when no intent could
                    // be built, so this activity closes either way and super.onPageStarted is
                    // skipped.
                    Intent intent = IntentFactory.createWithParams(R.id.nav_boarding_pass, new BoardingPassParams(true));
                    if (intent != null) {
                        startActivity(intent);
                    }
                    finish();
                } else {
                    // Every other page start is logged with its URL.
                    AppLogger.getInstance().log(-1, null, url,
                            WebViewActivity.class.getName());
                    super.onPageStarted(view, url, favicon);
                }
            }
        });
        configureWebView();
        // A deactivated "context" extra loads an empty page and shows a dialog whose OK button
        // leads to the home tab.
        if (getIntent().getExtras() != null &&
                isDeactivatedArea(getIntent().getExtras().getString("context"))) {
            loadHtmlContent(null);
            AlertDialogs.showWithButton(this,R.string.module_webview_errortext_errordialogtitle,
                    R.string.global_errortext_deactivatedarea_uc,
                    R.string.global_ok_uc, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The home tab replaces this activity; if no intent exists, the
                            // activity stays open and the failure is logged.
                            Intent intent = IntentFactory.create(R.id.nav_hometab);
                            if (intent != null) {
                                startActivity(intent);
                                finish();
                            } else {
                                AppLogger.getInstance().logError(-1,
                                        null, "Intent null in startHomeScreen", getClass().getName());
                            }
                        }
                    }, 0, null);
        } else {
            loadStartUrl(getIntent().getExtras().getString("absoluteFileName"));
        }
    }

    /**
     * Wraps non-empty text in a div with id response inside an html element; null or empty text
     * gives an empty html page. The result is loaded as UTF-8 HTML data.
     */
    private void loadHtmlContent(String content) {
        final String data;
        if (content != null && !content.isEmpty()) {
            data = "<html><div id=\"response\">" + content + "<div></html>";
        } else {
            data = "<html></html>";
        }
        bodyWebView.loadData(data, "text/html", "UTF-8");
    }

    /**
     * Applies the same localize-then-decode steps as loadStartUrl, skipping localization when the
     * extra is null. Returns true only when the intent has the absoluteFileName extra and the
     * result differs from the URL currently shown, so onNewIntent does not reload the same page.
     */
    private boolean hasNewTarget(Intent intent) {
        String rawUrl = intent.getStringExtra("absoluteFileName");
        String targetUrl = decodeUrl(shouldLocalizeUrl() && rawUrl != null
                ? calendarExporter.localizeUrl(rawUrl, userAgentInfo.getVersion())
                : rawUrl);
        return intent.hasExtra("absoluteFileName") && targetUrl != null &&
                !targetUrl.equals(bodyWebView.getUrl());
    }

    /**
     * Explains why calendar access is needed and offers the settings screen; OK or cancel just
     * closes the dialog.
     */
    void showCalendarPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.product_permissions_uc))
                .setMessage(getString(R.string.module_permissiondialog_text_calendaraccessrequired  )
                        + " " + getString(R.string.module_permissiondialog_text_wheretochange))
                .setPositiveButton(getString(R.string.product_settings_uc), (dialog, which) -> openSettings())
                .setNegativeButton(getString(R.string.global_ok_uc), null)
                .setCancelable(true)
                .show();
    }

    /**
     * Same dialog layout, for the camera permission.
     */
    void showCameraPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.product_permissions_uc))
                .setMessage(getString(R.string.module_permissiondialog_text_cameraaccessrequired)
                        + " " + getString(R.string.module_permissiondialog_text_wheretochange))
                .setPositiveButton(getString(R.string.product_settings_uc), (dialog, which) -> openSettings())
                .setNegativeButton(getString(R.string.global_ok_uc), null)
                .setCancelable(true)
                .show();
    }

    /**
     * Information only: there is no settings button, and OK just dismisses the dialog.
     */
    void showRevokedPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.product_permissions_uc))
                .setMessage(getString(R.string.module_airportselection_text_revokedpermissioninfo))
                .setNegativeButton(getString(R.string.global_ok_uc), null)
                .setCancelable(true)
                .show();
    }

    /**
     * The scanner result comes back to onActivityResult under the same request code, 9374.
     */
    void startCardScanner() {
        Intent intent = IntentFactory.create(R.id.nav_card_io);
        if (intent != null) {
            startActivityForResult(intent, 9374);
        }
    }

    public void requestCalendarPermission() {
        PermissionHelper.requestCalendarAccess(this);
    }

    /**
     * Hands the event JSON to the exporter on the app executor, off the UI thread; the outcome
     * continues in EventSaveCallback.
     */
    void saveCalendarEvent(String json) {
        Renrilor.getExecutor().execute(() ->
            calendarExporter.saveEvent(json, new EventSaveCallback(this))
        );
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    public String getTestIdentifier() {
        return calendarExporter.getTestIdentifier();
    }

    /**
     * Grants location to the pending origin without remembering the choice; it must be called only
     * after a geolocation prompt has stored its callback, since pendingGeoCallback is null before
     * that.
     */
    public void invokeCallbackTrue() {
        pendingGeoCallback.invoke(pendingOrigin, true, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only card scanner results that carry a scan extra; other request codes, and
        // results without data, are ignored.
        if (requestCode == 9374 && data != null &&
                data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            CreditCard result = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            if (result != null) {
                // Sends one exporter-built URL per field to the page: the card type if it maps to
                // a code, the holder name if present, then the number with expiry month and year.
                String encodedCode = calendarExporter.cardTypeCode(result.getCardType().toString());
                if (encodedCode != null) {
                    bodyWebView.loadUrl(calendarExporter.cardTypeUrl(encodedCode));
                }
                if (!TextUtils.isEmpty(result.cardholderName)) {
                    bodyWebView.loadUrl(calendarExporter.cardholderNameUrl(result.cardholderName));
                }
                bodyWebView.loadUrl(calendarExporter.cardNumberUrl(
                    result.getFormattedCardNumber(), result.expiryMonth, result.expiryYear));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web history first and leaves the activity only from the first
        // page.
        if (bodyWebView.canGoBack()) {
            bodyWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The exporter must exist before setupWebView, which uses it throughout setup and loading.
        setContentLayout(R.layout.webview_activity);
        super.onCreate(savedInstanceState);
        calendarExporter = new CalendarExporter();
        overridePendingTransition(android.R.anim.fade_in, 0);
        setupWebView();
        setupToolbar(null);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimeType, long contentLength) {
        // Only URLs containing "calendar", compared in lowercase using the app locale, are
        // handled; other downloads are ignored.
        if (url.toLowerCase(LocaleHelper.getLocale()).contains("calendar")) {
            PermissionHelper.downloadCalendar(this, url);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The old intent and page stay when the new intent has no target or targets the URL
        // already shown.
        if (hasNewTarget(intent)) {
            setIntent(intent);
            // setIntent must come first, because setupWebView reads its extras through getIntent.
            setupWebView();
        }
    }

    @Override
    protected void onPause() {
        // On every pause the cache, including its disk files, is cleared and cookies are written
        // to storage.
        if (bodyWebView != null) {
            bodyWebView.clearCache(true);
            CookieManager.getInstance().flush();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grant results are passed to PermissionHelper.
        PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @Keep
    public void setWebTestCallback(WebTestCallback callback) {
        webTestCallback = callback;
    }

    /**
     * Unlike loadStartUrl, this sends no extra headers; it does nothing before the view is bound.
     */
    public void loadUrl(String url) {
        if (bodyWebView != null) {
            bodyWebView.loadUrl(url);
        }
    }

    /**
     * Denies the pending origin; the same precondition as invokeCallbackTrue applies.
     */
    public void invokeCallbackFalse() {
        pendingGeoCallback.invoke(pendingOrigin, false, false);
    }

    /**
     * Animates the web view back to x offset 0 and full opacity with a decelerating curve; the
     * change is visible only if the view was moved or faded before.
     */
    public void fadeInWebView() {
        if (bodyWebView != null) {
            bodyWebView.animate()
                    .translationX(0)
                    .setInterpolator(new DecelerateInterpolator())
                    .alpha(1F)
                    .start();
        }
    }
}
