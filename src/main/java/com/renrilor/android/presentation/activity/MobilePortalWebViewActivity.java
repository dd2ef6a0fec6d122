/*
 * Shows portal pages in a WebView and connects them to device features: location prompts, file
 * picking, and adding events to the device calendar. onCreate registers the back handler and the
 * file chooser. setupWebView then installs a navigation client, applies the WebView settings and
 * loads the URL from the "absoluteFileName" extra, as a POST when post parameters apply. A
 * geolocation prompt is stored in fields until WebViewPermissions answers it through
 * grantLocationPermission or denyLocationPermission. A download whose URL mentions "calendar"
 * starts a chain: lookups run on a shared executor, weakly held callbacks bring the results back
 * to the UI thread, the user picks a calendar, and the event is inserted there.
 */
package com.renrilor.android.presentation.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bravaren.v1.ui.activity.ToolbarActivity;
import com.renrilor.android.Renrilor;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import app.layout.binding.WebViewLottieBinding;
import app.booking2.BookingSessionViewModel;
import app.core.id.AppVersionProvider;
import app.core.id.HostUrls;
import app.core.id.LocaleHelper;
import app.core.network.UrlResolver;
import app.core.id.VersionProvider;
import app.resources.ResourceIds;
import app.selfservice.CalendarEvent;
import app.selfservice.TimedText;
import app.ui.dialog.DialogHelper;
import app.webutil.FileChooserLauncher;
import app.webview.AppInterfaceWebViewClient;
import intents.IntentsKt;
import logging.LoggerFactory;
import ui.passengers.DialogAdapter;

/**
 * Activity hosting mobile portal views in a WebView
 */
public class MobilePortalWebViewActivity extends ToolbarActivity<WebViewLottieBinding> implements DownloadListener {

    /**
     * Supplies the display version that configureWebView appends to the user agent.
     */
    private final VersionProvider userAgentProvider = new AppVersionProvider();
    /**
     * Added as a lifecycle observer in onCreate; answers file chooser requests from the page.
     */
    private final FileChooserLauncher lifecycleObserver = new FileChooserLauncher(this);
    /**
     * The enabled state is refreshed on every history update, so a back press steps back in the
     * WebView only while there is a previous page. While the callback is disabled, the dispatcher
     * falls through to the default back behaviour.
     */
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            binding.webView.goBack();
        }
    };

    /**
     * Origin and callback from the last geolocation prompt. Both are null until the page asks for
     * location, and grantLocationPermission and denyLocationPermission use them.
     */
    private String pendingUrl;
    private GeolocationPermissions.Callback geoCallback;
    /**
     * Created in onCreate before setupWebView, which reads it through isOffline and buildPostBody.
     */
    private BookingSessionViewModel portalSession;

    @Keep
    @SuppressWarnings("EmptyMethod")
    public void setWebTestCallback(@NonNull final WebTestCallback testCallback) {
        // noop
    }

    /**
     * removeAllCookies runs asynchronously with no completion callback; flush then writes the
     * cookie store to storage.
     */
    private void clearCookies() {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    /**
     * A null or empty response loads an empty page. Otherwise the text is wrapped, so "OK" becomes
     * <html><div id="response">OK<div></html>.
     */
    private void loadHtmlResponse(final String resp) {
        binding.webView.loadData(resp == null || resp.isEmpty() ? "<html></html>" :
                        String.format("<html><div id=\"response\">%s<div></html>", resp),
                "text/html", "UTF-8");
    }

    /**
     * The extra is read and resolved before hasExtra is checked. A URL equal to the one currently
     * shown does not count as new, so the page is not reloaded.
     */
    private boolean hasNewUrl(final Intent intent) {
        final String newUrl = resolveUrl(intent.getStringExtra("absoluteFileName"));
        return intent.hasExtra("absoluteFileName") && newUrl != null && !newUrl.equals(binding.webView.getUrl());
    }

    /**
     * Runs the calendar list lookup off the UI thread; CalendarLookupCallback receives the result.
     */
    private void addEventInBackground(final CalendarEvent currEvent) {
        Renrilor.getSharedExecutor().execute(() -> fetchCalendarEvents(currEvent));
    }

    /**
     * Tapping an entry passes it, together with the event captured here, to onEventSelected.
     */
    private void showCalendarChooser(final List items, final CalendarEvent calendarEvent) {
        final DialogAdapter adapter = new DialogAdapter(this, items,
                item -> onEventSelected(calendarEvent, item));
        DialogHelper.showCallbackDialog(this, ResourceIds.calendar_title,
                0, ResourceIds.cancel, adapter);
    }

    private void showMessage(final int title, final int message) {
        DialogHelper.showMessage(this, title, message);
    }

    /**
     * calendarId is the chosen item's timestamp. The event fields are filled only for a non-null
     * event and an id of zero or more; otherwise the insert and the view intent still run with
     * empty values. Times are stored with a UTC time zone.
     */
    private void insertCalendarEvent(final CalendarEvent calendarEvent, final long calendarId) {
        final ContentValues calEvent = new ContentValues();
        if (null != calendarEvent && calendarId > -1) {
            calEvent.put(CalendarContract.Events.DTSTART, calendarEvent.start);
            calEvent.put(CalendarContract.Events.DTEND, calendarEvent.end);
            calEvent.put(CalendarContract.Events.TITLE, calendarEvent.title);
            calEvent.put(CalendarContract.Events.EVENT_LOCATION, calendarEvent.location);
            calEvent.put(CalendarContract.Events.DESCRIPTION, calendarEvent.description);
            calEvent.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            calEvent.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        }
        // The URI returned by the insert is opened in a view intent, so the user sees the new
        // event.
        final Uri calEventUri = getContentResolver().insert(Uri.parse("content://com.android.calendar/events"), calEvent);
        startActivity(IntentsKt.createViewUriIntent(calEventUri));
    }

    /**
     * Needs portalSession to exist already, because the offline check decides whether the page
     * gets the JavaScript bridge.
     */
    private void configureWebView() {
        final WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);

        binding.webView.setWebChromeClient(createChromeClient());
        // Example: a default agent "X" with display version 5.1 becomes "X Renrilor App/5.1".
        webSettings.setUserAgentString(String.format("%s Renrilor App/%s", webSettings.getUserAgentString(), userAgentProvider.getDisplayVersion()));
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAllowFileAccess(true);

        // Cached content is used whenever present, even if stale; the network is used only on a
        // cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        binding.webView.clearFormData();
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);

        // Pages loaded from file URLs cannot read other file URLs or content from any other
        // origin.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        binding.webView.setScrollbarFadingEnabled(true);
        binding.webView.setHorizontalScrollBarEnabled(true);
        binding.webView.setVerticalScrollBarEnabled(false);

        binding.webView.setDownloadListener(this);
        // The bridge is visible to page scripts as window.WebView, and only in offline mode.
        if (portalSession.isOffline()) {
            binding.webView.addJavascriptInterface(new WebAppInterface(), "WebView");
        }

        // Test builds show a label with the session text and the WebView version reported by the
        // session model.
        if (isTestBuild()) {
            binding.label.setText(String.format("%s : %s", getString(ResourceIds.session_label), getSessionInfo()));
            binding.label.setVisibility(isTestBuild() ? View.VISIBLE : View.GONE);
        }
        // Cookies are wiped on every setup, including the one a new intent triggers.
        clearCookies();
    }

    private WebChromeClient createChromeClient() {
        return new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The answer arrives later, possibly through onRequestPermissionsResult, so the
                // origin and callback are stored first.
                pendingUrl = origin;
                geoCallback = callback;
                WebViewPermissions.requestLocationAccess(MobilePortalWebViewActivity.this);
            }

            @Override
            public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
                // Returns the launcher's result; returning true tells the WebView that the
                // callback will be answered later.
                return lifecycleObserver.startFileChooser(filePathCallback);
            }
        };
    }

    /**
     * Only the bundled app-interface test page is loaded as a URL, after the session is released.
     * Any other value is shown as text inside the response wrapper.
     */
    private void loadTestUrl(final String url) {
        if ("file:///android_asset/appinterface_test.html".equals(url)) {
            portalSession.release();
            binding.webView.loadUrl(url, AppInterfaceWebViewClient.extraHeaders);
        } else {
            loadHtmlResponse(url);
        }
    }

    private String parseLastPathSegment(final String messageOrUrl) {
        if (messageOrUrl != null) {
            try {
                final Uri messageUri = Uri.parse(messageOrUrl);
                if (messageUri != null && messageUri.getLastPathSegment() != null) {
                    return messageUri.getLastPathSegment().toLowerCase(Locale.ROOT);
                }
            } catch (final NullPointerException ignored) {
            }
        }
        return "";
    }

    /**
     * Falls back to the raw value when the resolver returns null.
     */
    private String resolveUrl(final String rawUrl) {
        final String resolved = UrlResolver.INSTANCE.resolve(rawUrl, HostUrls.getPortalPath());
        return resolved != null ? resolved : rawUrl;
    }

    /**
     * A URL containing "ApplicationSession", or an intent carrying additionalPostParameters, is
     * sent as POST.
     */
    private boolean isPostRequest(final String url) {
        final Intent intent = getIntent();
        return url.contains("ApplicationSession") || (intent != null && intent.hasExtra("additionalPostParameters"));
    }

    /**
     * A test build is detected by "test" appearing in the portal path.
     */
    private boolean isTestBuild() {
        return HostUrls.getPortalPath().contains("test");
    }

    private void loadEventDetails(final String url) {
        // The result goes to EventLookupCallback, which holds this activity only weakly.
        portalSession.loadSession(url, new EventLookupCallback(this));
    }

    private void fetchCalendarEvents(final CalendarEvent currEvent) {
        portalSession.fetchItems(new CalendarLookupCallback(this, currEvent));
    }

    private void onEventSelected(final CalendarEvent evt, final TimedText item) {
        // Nothing is inserted once the activity is destroyed or when no item was chosen.
        if (!isDestroyed() && item != null) {
            insertCalendarEvent(evt, item.timestamp);
        }
    }

    private void openSettingsFromDialog(final DialogInterface dialog, final int which) {
        openSettings();
    }

    private void loadInitialUrl(final String rawUrl) {
        final Intent intent = getIntent();
        final String newUrl = resolveUrl(rawUrl);
        // The resolved start URL is logged before loading.
        LoggerFactory.getLogger().log(-1, null, "Start with URL " + newUrl, MobilePortalWebViewActivity.class.getName());
        if (isPostRequest(newUrl)) {
            // The body is built from the extra, which may be absent when the URL alone made this a
            // POST.
            binding.webView.postUrl(newUrl, portalSession.buildPostBody(intent.getStringExtra("additionalPostParameters")));
        } else {
            binding.webView.loadUrl(newUrl, AppInterfaceWebViewClient.extraHeaders);
        }

        // In offline mode a second load follows at once: the test page is loaded again with
        // headers, and any other URL is shown as text.
        if (portalSession.isOffline()) {
            loadTestUrl(newUrl);
        }
    }

    private void openSettings() {
        startActivity(IntentsKt.createAppDetailsSettingsIntent());
    }

    private void setupWebView() {
        // Installed before configureWebView and the first load, so the client sees every page
        // start.
        binding.webView.setWebViewClient(new AppInterfaceWebViewClient(this) {

            @Override
            public void doUpdateVisitedHistory(final WebView view, final String url, final boolean isReload) {
                // Keeps the back callback enabled only while there is history to go back to.
                backCallback.setEnabled(view.canGoBack());
            }

            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                final String lastPathSegment = parseLastPathSegment(url);
                // Reaching boardingpass.aspx replaces this screen with the standalone fragment
                // activity; the base client is not told about that page start.
                switch (lastPathSegment) {
                    case "boardingpass.aspx":
                        final Intent intent = IntentsKt.createStandaloneFragmentIntent(false, null, MobilePortalWebViewActivity.this);
                        startActivity(intent);
                        finish();
                        break;
                    default:
                        LoggerFactory.getLogger().log(-1, null, url, MobilePortalWebViewActivity.class.getName());
                        super.onPageStarted(view, url, favicon);
                }
            }
        });
        configureWebView();
        // The intent must carry extras; the absoluteFileName extra is the start URL.
        loadInitialUrl(getIntent().getExtras().getString("absoluteFileName"));
    }

    @Override
    @NonNull
    public WebViewLottieBinding inflateContent() {
        return WebViewLottieBinding.inflate(getLayoutInflater());
    }

    /**
     * Feeds the test-build label.
     */
    public String getSessionInfo() {
        return portalSession.getWebViewVersion();
    }

    /**
     * Animates the WebView back to zero horizontal offset and full opacity.
     */
    public void slideIn() {
        binding.webView.animate()
                .translationX(0)
                .setInterpolator(new DecelerateInterpolator())
                .alpha(1f)
                .start();
    }

    /**
     * Shown after a permanent calendar denial; the positive button opens the app's system settings
     * page.
     */
    void showPermissionRationale() {
        new AlertDialog.Builder(this)
                .setTitle(getString(ResourceIds.permission_title))
                .setMessage(getString(ResourceIds.permission_denied_message) + " " + getString(ResourceIds.permission_settings_hint))
                .setPositiveButton(getString(ResourceIds.open_settings), this::openSettingsFromDialog)
                .setNegativeButton(getString(ResourceIds.close), null)
                .setCancelable(true)
                .show();
    }

    /**
     * Only informs the user: on this path WebViewPermissions does not answer the page's
     * geolocation callback.
     */
    void showPermissionDenied() {
        new AlertDialog.Builder(this)
                .setTitle(getString(ResourceIds.permission_title))
                .setMessage(getString(ResourceIds.location_permission_denied))
                .setNegativeButton(getString(ResourceIds.close), null)
                .setCancelable(true)
                .show();
    }

    @Override
    public AssetManager getAssets() {
        // Assets are read through getResources(), so they follow whatever Resources this activity
        // returns.
        return getResources().getAssets();
    }

    /**
     * Called once calendar permission is held; the event lookup runs on the shared executor.
     */
    void processEventUrl(final String eventUrl) {
        Renrilor.getSharedExecutor().execute(() -> loadEventDetails(eventUrl));
    }

    public void grantLocationPermission() {
        // The last argument is retain = false, so the grant covers this prompt only and the
        // WebView does not remember it.
        geoCallback.invoke(pendingUrl, true, false);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(lifecycleObserver);
        // Order matters: the session model must exist before setupWebView configures and loads the
        // page.
        portalSession = new BookingSessionViewModel();
        // Fades this screen in, with no exit animation for the previous one.
        overridePendingTransition(android.R.anim.fade_in, 0);
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        setupWebView();
        applyToolbarModel(null);
    }

    @Override
    public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimeType, final long contentLength) {
        // Only downloads whose URL contains "calendar", ignoring case in the app locale, are
        // handled; all others are ignored.
        if (url.toLowerCase(LocaleHelper.getLocale()).contains("calendar")) {
            WebViewPermissions.requestCalendarAccess(this, url);
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // For the same URL the intent is dropped and the current page stays. For a different URL
        // the stored intent is replaced and the WebView is set up and loaded again.
        if (hasNewUrl(intent)) {
            setIntent(intent);
            setupWebView();
        }
    }

    @Override
    protected void onPause() {
        // Clears the WebView cache, including files on disk, on every pause.
        binding.webView.clearCache(true);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Calendar and location results are both dispatched by request code in WebViewPermissions.
        WebViewPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void loadUrl(final String url) {
        // A plain GET, without the extra headers used for the initial load.
        binding.webView.loadUrl(url);
    }

    public void denyLocationPermission() {
        // Answers the stored prompt with a denial, which is also not remembered.
        geoCallback.invoke(pendingUrl, false, false);
    }

    public interface WebTestCallback {

    }

    /**
     * Bridge object for offline mode. Both overloads accept the call and do nothing; the
     * one-argument form delegates with the label "-".
     */
    private final class WebAppInterface {

        @JavascriptInterface
        public void setIsLoading(final boolean isLoading) {
            setIsLoading(isLoading, "-");
        }

        @JavascriptInterface
        public void setIsLoading(final boolean isLoading, final String labelKey) {
            // Loading state reported by the page is ignored
        }
    }

    /**
     * Holds the activity weakly, so a pending lookup does not keep it alive. Each result is
     * dropped if the activity is gone or destroyed, and otherwise moved to the UI thread.
     */
    private static final class EventLookupCallback implements BookingSessionViewModel.LoginListener {

        private final WeakReference activityRef;

        EventLookupCallback(final MobilePortalWebViewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onNoEvent() {
            if (activityRef.get() != null && !((MobilePortalWebViewActivity) activityRef.get()).isDestroyed()) {
                ((MobilePortalWebViewActivity) activityRef.get()).runOnUiThread(this::showLookupFailed);
            }
        }

        /**
         * The reference is read again because the activity may have been collected between posting
         * and running.
         */
        private void showLookupFailed() {
            final MobilePortalWebViewActivity activity = (MobilePortalWebViewActivity) activityRef.get();
            if (activity != null) {
                activity.showMessage(ResourceIds.calendar_title, ResourceIds.calendar_event_error);
            }
        }

        @Override
        public void onEventFound(final CalendarEvent event) {
            if (activityRef.get() != null && !((MobilePortalWebViewActivity) activityRef.get()).isDestroyed()) {
                ((MobilePortalWebViewActivity) activityRef.get()).runOnUiThread(() -> addEventToCalendar(event));
            }
        }

        /**
         * A found event starts the calendar list lookup, which again runs on the executor.
         */
        private void addEventToCalendar(@NonNull final CalendarEvent event) {
            final MobilePortalWebViewActivity activity = (MobilePortalWebViewActivity) activityRef.get();
            if (activity != null) {
                activity.addEventInBackground(event);
            }
        }
    }

    /**
     * Carries the event to insert along with the calendar lookup, and uses the same weak-reference
     * and UI-thread checks as EventLookupCallback.
     */
    private static final class CalendarLookupCallback implements BookingSessionViewModel.DataListener {

        private final WeakReference activityRef;
        private CalendarEvent event;

        CalendarLookupCallback(final MobilePortalWebViewActivity activity, final CalendarEvent calendarEvent) {
            activityRef = new WeakReference<>(activity);
            event = calendarEvent;
        }

        /**
         * onFinished shows the calendar-unavailable message instead of a chooser.
         */
        @Override
        public void onFinished() {
            if (activityRef.get() != null && !((MobilePortalWebViewActivity) activityRef.get()).isDestroyed()) {
                ((MobilePortalWebViewActivity) activityRef.get()).runOnUiThread(this::showCalendarDeniedMessage);
            }
        }

        private void showCalendarDeniedMessage() {
            final MobilePortalWebViewActivity activity = (MobilePortalWebViewActivity) activityRef.get();
            if (activity != null) {
                activity.showMessage(ResourceIds.calendar_title, ResourceIds.calendar_unavailable);
            }
        }

        @Override
        public void onItems(final List items) {
            if (activityRef.get() != null && !((MobilePortalWebViewActivity) activityRef.get()).isDestroyed()) {
                ((MobilePortalWebViewActivity) activityRef.get()).runOnUiThread(() -> showCalendarChooserUi(items));
            }
        }

        /**
         * Opens the chooser with the returned list and the event kept in this callback.
         */
        private void showCalendarChooserUi(final List items) {
            final MobilePortalWebViewActivity activity = (MobilePortalWebViewActivity) activityRef.get();
            if (activity != null) {
                activity.showCalendarChooser(items, event);
            }
        }
    }
}
