/*
 * Drives a portal WebView inside its host activity. It records the current page host, shows and
 * hides a loading spinner, and injects JavaScript that fills miles fields and logs the search page
 * in from stored account data. Outgoing links are routed to deeplinks, the dialer, the store, an
 * embedded web view, or back into the WebView with extra headers. Load and SSL errors blank the
 * page and raise at most one error dialog at a time, guarded by the shared dialogShowing flag that
 * each dialog listener clears. currentHost is set in onPageStarted and gates bridge calls and
 * intent launches against the allowed hosts read from resources.
 */
package app.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.airbnb.lottie.LottieAnimationView;
import com.bravaren.v1.common.network.NetworkStateMonitor;
import com.renrilor.android.presentation.activity.BaseTrackingActivity;
import com.renrilor.android.presentation.activity.MobilePortalWebViewActivity;

import app.navigation2.DeeplinkRouter;

import app.booking2.AccountViewModel;
import app.featureflag.FeatureResolver;
import app.ui.dialog.DialogHelper;
import app.core.id.HostUrls;
import app.resources.ArrayIds;
import app.resources.ResourceIds;
import app.resources.ViewIds;
import intents.IntentsKt;
import logging.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AppInterfaceWebViewClient extends WebViewClient {

    /**
     * Sent only when shouldOverrideUrlLoading reloads an http link itself. The map is static, so
     * every instance shares it and can alter it.
     */
    public static final Map<String, String> extraHeaders = new HashMap<>();

    static {
        extraHeaders.put("systeminfo", "Android");
    }

    private final String tag = getClass().getSimpleName();
    private final MobilePortalWebViewActivity activity;
    private final WebViewBridge appInterface;
    /**
     * Host names from the protocols string array, matched by exact string equality with parsed
     * hosts, so a subdomain of a listed host does not match.
     */
    private final List allowedHosts;
    AccountViewModel passengerInfo;
    private FeatureResolver featureResolver;
    /**
     * Starts true so the first onPageStarted shows the spinner. Once hideSpinner clears it, later
     * page starts keep the spinner hidden.
     */
    private boolean spinnerVisible = true;
    /**
     * Set by showErrorDialog and cleared by each dialog button listener. While it is true, further
     * error dialogs are dropped, not queued.
     */
    private boolean dialogShowing = false;
    /**
     * Host of the most recently started page. It stays null until a parsable URL starts and keeps
     * its old value when parsing fails; a null host lets bridge calls and intents through.
     */
    private String currentHost;

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
        // silentlogin.aspx requests are answered with an empty text/plain body instead of a
        // network fetch.
        if (url.contains("silentlogin.aspx")) {
            return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream("".getBytes(StandardCharsets.UTF_8)));
        } else if (url.contains("\\ErrorMessage.aspx")) {
            final String modifiedUrl = url.replace("\\ErrorMessage.aspx", "");
            return super.shouldInterceptRequest(view, modifiedUrl);
        } else {
            return super.shouldInterceptRequest(view, url);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
        // Newer WebViews call this overload; it funnels into the string version so both apply the
        // same rules.
        return shouldInterceptRequest(view, request.getUrl().toString());
    }

    public AppInterfaceWebViewClient(final MobilePortalWebViewActivity activity) {
        this.appInterface = new WebViewBridge(activity);
        this.passengerInfo = new AccountViewModel();
        this.featureResolver = new FeatureResolver();
        // The allowed hosts are read once here and stay fixed for this client's lifetime.
        this.allowedHosts = Arrays.asList(activity.getResources().getStringArray(ArrayIds.protocols));
        this.activity = activity;
    }

    private void handleLoadError(final String originalFailingUrl, final int errorCode, final String description, final WebView view) {
        String failingUrl = originalFailingUrl;
        // Bridge callback URLs are logged under a fixed label instead of their full text.
        if (appInterface.isJsCallback(failingUrl)) {
            failingUrl = "AppInterface Call";
        }
        LoggerFactory.getInstance().error(-1, null, "AppInterfaceWebViewClient handleReceivedError: failingUrl=" + failingUrl + " WebView Version: " + activity.getSessionInfo() + " errorCode=" + errorCode, AppInterfaceWebViewClient.class.getName());
        // The spinner is hidden for every main-frame error, including the cases below that return
        // without a dialog.
        hideSpinner();
        // ERR_CACHE_MISS, bridge callbacks and loginTo URLs end here, without blanking the page or
        // showing a dialog.
        if (description != null && description.contains("ERR_CACHE_MISS")) {
            return;
        }
        if (originalFailingUrl.startsWith("js-callback:") || originalFailingUrl.contains("loginTo")) {
            return;
        }

        // Only failures under the portal path get a dialog. For example, a failed third-party page
        // is only logged and hides the spinner.
        if (originalFailingUrl.startsWith(HostUrls.getPortalPath())) {
            // Order matters: when the monitor reports offline, the network dialog wins even for
            // error code -6.
            if (NetworkStateMonitor.INSTANCE.isOffline()) {
                // Blanks the page so the dialog appears over an empty view.
                view.loadData("<html></html>", "text/html", "UTF-8");
                showErrorDialog(activity, ResourceIds.errorDialogTitle, ResourceIds.networkErrorMessage, 0, v -> onErrorHomeClick(v), false, 0, null, true);
            } else if (errorCode == -6) {
                // -6: the connection to the server failed, offer a retry
                showErrorDialog(activity, ResourceIds.errorDialogTitle, ResourceIds.connectionErrorMessage, ResourceIds.retryLabel, v -> reloadPage(view, v), true, ResourceIds.backToHomeLabel, v -> onSslHomeClick(v), false);
            } else {
                view.loadData("<html></html>", "text/html", "UTF-8");
                showErrorDialog(activity, ResourceIds.errorDialogTitle, ResourceIds.loadErrorMessage, 0, v -> onLoadErrorHomeClick(v), false, 0, null, true);
            }
        }
    }

    /**
     * Looks the spinner up on each call because it may be absent. spinnerVisible makes repeat
     * calls no-ops and keeps later page starts from showing it again.
     */
    private void hideSpinner() {
        LottieAnimationView spinner = activity.findViewById(ViewIds.loadingAnimation);
        if (spinnerVisible && spinner != null) {
            spinner.setVisibility(View.GONE);
            spinnerVisible = false;
        }
    }

    /**
     * Resets the dialog guard, starts the main screen, then finishes the web view activity. The
     * other three home handlers below do the same.
     */
    private void onErrorHomeClick(View view) {
        dialogShowing = false;
        openHomeScreen();
        final Activity ta = activity;
        if (ta != null) {
            ta.finish();
        }
    }

    /**
     * Retry keeps the activity open and reloads the page. The guard is cleared, so another failure
     * can show a new dialog.
     */
    private void reloadPage(WebView view, View dialog) {
        view.reload();
        dialogShowing = false;
    }

    private void onSslHomeClick(View view) {
        dialogShowing = false;
        openHomeScreen();
        final Activity ta = activity;
        if (ta != null) {
            ta.finish();
        }
    }

    private void onLoadErrorHomeClick(View view) {
        dialogShowing = false;
        openHomeScreen();
        final Activity ta = activity;
        if (ta != null) {
            ta.finish();
        }
    }

    private void onSslErrorHomeClick(View view) {
        dialogShowing = false;
        openHomeScreen();
        final Activity ta = activity;
        if (ta != null) {
            ta.finish();
        }
    }

    /**
     * The invalid-link dialog only closes: the page stays and nothing is launched.
     */
    private void onMalformedUrlClick(View view) {
        dialogShowing = false;
    }

    private void showErrorDialog(final BaseTrackingActivity activity, final int titleResId, final int messageResId, final int alternativeTextResId,
                                 View.OnClickListener listener, final boolean useSticky, final int confirmTextResId, View.OnClickListener cancelClickListener, final boolean firstButtonVisible) {
        // One dialog at a time. For example, an SSL error followed by a main-frame error shows
        // only the SSL dialog.
        if (!dialogShowing) {
            dialogShowing = true;
            DialogHelper.showConfigurableDialog(
                    activity,
                    titleResId,
                    messageResId,
                    alternativeTextResId,
                    listener,
                    useSticky,
                    confirmTextResId,
                    cancelClickListener,
                    firstButtonVisible
            );
        }
    }

    private void startIntentAndFinish(Intent intent) {
        // Refuses the launch when the current host is known but not allowed. With a null host the
        // intent starts and the activity finishes.
        if (currentHost != null && !allowedHosts.contains(currentHost)) {
            return;
        }
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Unlike startIntentAndFinish, this launches without the host check and does not finish;
     * callers finish the activity themselves.
     */
    private void openHomeScreen() {
        final Intent intent = IntentsKt.createDefaultMainIntent();
        activity.startActivity(intent);
    }

    /**
     * Takes the host from the given URL. A null URL, or one without a host such as a data: page,
     * counts as not allowed.
     */
    private boolean isAllowedHost(final String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        final String host = Uri.parse(pageUrl).getHost();
        return host != null && allowedHosts.contains(host);
    }

    @Override
    public void onLoadResource(final WebView view, final String url) {
        // On the passenger page with an allowed host, fills the miles fields with the miles number
        // and program code unless both already hold values. It also opens the toggle if it is
        // closed.
        if (url.contains("Passenger.aspx")) {
            super.onLoadResource(view, url);
            final String milesNumber = passengerInfo.getMilesNumber();
            final String milesProgramCode = passengerInfo.getMilesProgramCode();

            // Both values must be non-empty. The program code fills the radio value and also
            // selects the miles-system entry.
            if (!TextUtils.isEmpty(milesNumber) && !TextUtils.isEmpty(milesProgramCode) && isAllowedHost(view.getUrl())) {
                // Runs for every Passenger.aspx resource load, so it can repeat on one page; the
                // script's own check stops refilling once both fields hold values. For example,
                // number 123 and code AB produce val('123'), val('AB') and a match on miles-system
                // 'AB'.
                final String jsFunction = String.format(
                        "javascript: function fill_miles_info() { " +
                                "$('.miles-input').val('%s'); " +
                                "$('.miles-radio').val('%s'); " +
                                "$('.dropdown').children().each(function(i, el) { " +
                                "if ($(el).data('miles-system') == '%s') " +
                                "$('#addmiles-milessystem-field_title1').text($(el).contents().text());});}" +
                                " if (!$('.miles-input').val() || !$('.miles-radio').val()) fill_miles_info(); " +
                                "if (!$('.toggle').hasClass('toggleactive')) $('.toggle').trigger('click');",
                        milesNumber, milesProgramCode, milesProgramCode);
                // A javascript: URL runs the script in the current page instead of navigating.
                view.loadUrl(jsFunction);
            }
        } else {
            super.onLoadResource(view, url);
        }
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        activity.slideIn();
        // The logged-in state is concatenated as true or false and sent on every finished page,
        // whatever its host.
        final String javascriptExecuted = "javascript:window.Renrilor.Common.setLogoutButtonOnLogin(" + passengerInfo.isLoggedIn() + ")";
        view.loadUrl(javascriptExecuted);
        if (url != null) {
            // The search page gets the username and password only when logged in and on an
            // allowed host.
            if (url.contains("Search.html") && passengerInfo.isLoggedIn() && isAllowedHost(url)) {
                final String username = passengerInfo.getUsername();
                final String password = passengerInfo.getPassword();
                view.loadUrl(String.format("javascript:window.Renrilor.Search.loginUser('%s', '%s')", username, password));
            }
        } else {
            LoggerFactory.getInstance().warn(-1, null, "AppInterfaceWebViewClient onPageFinished unhandelt url = null", AppInterfaceWebViewClient.class.getName());
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        try {
            // java.net.URL rejects unknown schemes such as data:, so those pages leave currentHost
            // at the previous host.
            final URL URL = new URL(url);
            currentHost = URL.getHost();
        } catch (MalformedURLException e) {
            LoggerFactory.getInstance().error(-1, e, "AppInterfaceWebViewClient onPageStarted invalid url=" + url, AppInterfaceWebViewClient.class.getName());
        }
        LottieAnimationView spinner = activity.findViewById(ViewIds.loadingAnimation);
        // Visibility follows spinnerVisible, so once an error or a metaData callback has hidden
        // the spinner, it stays hidden for later loads.
        if (spinner != null) spinner.setVisibility(spinnerVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
        // Error handling runs before the default handler, and only for the page itself: a failed
        // image or script leaves the loaded page in place.
        if (request.isForMainFrame()) {
            handleLoadError(request.getUrl().toString(), error.getErrorCode(), error.getDescription().toString(), view);
        }
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        LoggerFactory.getInstance().warn(-1, null, "AppInterfaceWebViewClient onReceivedSslError: error=" + error, AppInterfaceWebViewClient.class.getName());
        hideSpinner();
        // Cancelling stops the load instead of proceeding despite the certificate error. This runs
        // for any SSL error, not only the main frame.
        handler.cancel();
        view.loadData("<html></html>", "text/html", "UTF-8");
        showErrorDialog(activity, ResourceIds.errorDialogTitle, ResourceIds.loadErrorMessage, 0, v -> onSslErrorHomeClick(v), false, 0, null, true);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        final String url = request.getUrl().toString();
        final Uri.Builder uriBuilder = request.getUrl().buildUpon();

        LoggerFactory.getInstance().debug(-1, null, url, AppInterfaceWebViewClient.class.getName());

        // Mileage transfer pages open in a separate embedded web view activity, and this one stays
        // open.
        if (url.contains("/boomerang-mileage-transfer.html") || url.contains("/boomerang-meilen-transfer.html")) {
            final Intent intent = IntentsKt.createEmbeddedWebViewIntent(activity, uriBuilder);
            activity.startActivity(intent);
            return true;
        } else {
            // view.getUrl() is the page being left. Moving from ViewMiles to FlightManagement
            // finishes this activity and returns false, so the WebView still starts that load.
            if (view.getUrl().contains("booking/ViewMiles.aspx") && url.contains("booking/FlightManagement.aspx")) {
                activity.finish();
                return false;
            }

            boolean overrided = false;

            // Deeplinks come before every later rule. A resolved intent goes through the host
            // check and returns true whether or not it launched.
            final Intent intent = DeeplinkRouter.resolveIntent(url, null);
            if (intent != null) {
                startIntentAndFinish(intent);
                return true;
            }

            // For bridge callbacks, metaData ones also hide the spinner, and each is passed to the
            // bridge only when the current host is allowed or unknown.
            if (appInterface.isJsCallback(url)) {
                if (url.contains("metaData")) {
                    hideSpinner();
                }
                if (currentHost == null || allowedHosts.contains(currentHost)) appInterface.handleUrl(url);
            } else if (!url.contains("silentlogin")) {
                if (url.startsWith("tel")) {
                    // Dialer and store links leave the app only when the host check passes. Either
                    // way the WebView does not load them, because overrided is true.
                    startIntentAndFinish(new Intent(Intent.ACTION_DIAL).setData(Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    overrided = true;
                } else if (url.startsWith("market")) {
                    startIntentAndFinish(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    overrided = true;
                } else if (url.contains("activity_scan_activity://scan_activity")) {
                    LoggerFactory.getInstance().devWarning("the 'activity_scan_activity://scan_activity' callback must be disabled in mobile portal", tag);
                    // Scan callbacks are swallowed: returning true keeps the WebView from loading
                    // them.
                    overrided = true;
                } else if (url.contains("scan_document_activity")) {
                    overrided = true;
                } else {
                    boolean isMalformedUrl = false;
                    try {
                        new URL(url);
                    } catch (final MalformedURLException e) {
                        isMalformedUrl = true;
                    }
                    if (isMalformedUrl) {
                        showErrorDialog(activity, ResourceIds.invalidLinkTitle, ResourceIds.invalidLinkMessage, 0, v -> onMalformedUrlClick(v), true, 0, null, false);
                        overrided = true;
                    }
                }
            }
            // Remaining http and https links are loaded here so extraHeaders are sent, and
            // returning true stops the WebView's own load. Anything else returns false and the
            // WebView handles it.
            if (!overrided && url.startsWith("http")) {
                view.loadUrl(url, extraHeaders);
                return true;
            }
            return overrided;
        }
    }
}
