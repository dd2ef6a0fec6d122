/*
 * Handles messages that JavaScript in the hosted page sends as URLs of the form
 * js-callback:action:callbackId:payload, with the payload a URL-encoded JSON string. handleUrl
 * decodes the payload and dispatches on the action. The actions save or clear session data, open
 * external http or https links in another app, close the hosting activity, start login, check
 * which packages are installed, or report app metadata. Replies go back by loading a javascript:
 * URL into the activity that calls NativeBridge.resultForCallback with the caller's id; only the
 * metaData and installed-app checks reply. isJsCallback tells which URLs carry such a message, and
 * handleUrl assumes that format without checking the prefix.
 */
package app.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bravaren.v1.common.network.NetworkStateMonitor;
import com.renrilor.android.Renrilor;
import com.renrilor.android.models.DataMapModel;
import com.renrilor.android.models.DataModel;
import com.renrilor.android.presentation.activity.MobilePortalWebViewActivity;

import app.ui.dialog.DialogHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;

import logging.Logger2;
import logging.LoggerFactory;

import app.debug.ApiJsonAdapter;

import app.resources.ResourceIds;

import app.core.id.AppVersionProvider;
import app.core.id.HostUrls;
import app.core.id.VersionProvider;

import app.auth.UserSession;

import app.di.ServiceProvider;

/**
 * Web View Bridging
 *
 * Functions called from JavaScript included in the loaded HTML pages
 */
class WebViewBridge {

    /**
     * Hosting activity; used to send replies, start intents, finish and launch login.
     */
    private final MobilePortalWebViewActivity activity;
    /**
     * Session that saved credentials and the miles program code go to, and that a credentials
     * delete clears.
     */
    private final UserSession credentialStore;
    private final Logger2 logger;
    /**
     * Converts JSON strings to model classes and maps back to JSON.
     */
    private final ApiJsonAdapter parser;
    private final VersionProvider appInfo;

    /**
     * The session comes from the shared ServiceProvider; the parser and version provider are
     * created new for each bridge.
     */
    public WebViewBridge(MobilePortalWebViewActivity activity) {
        this.activity = activity;
        this.credentialStore = ServiceProvider.INSTANCE.createUserSession();
        this.parser = new ApiJsonAdapter();
        this.logger = LoggerFactory.getLogger();
        this.appInfo = new AppVersionProvider();
    }

    /**
     * Checks if a package with the given name is installed on the device.
     *
     * @param packageName Name of the package to check.
     * @param pm          PackageManager.
     * @return True, if the package is installed.
     */
    private boolean isPackageInstalled(final String packageName, final PackageManager pm) {
        // Flags 0 ask for basic info only; the lookup itself is the test, so NameNotFoundException
        // maps to false and a normal return to true.
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sends a value to the web app.
     *
     * @param func   Callback id passed by the web app.
     * @param result JSON result; "{}" is sent when null.
     */
    private void sendCallbackResult(final int func, String result) {
        // A null result is replaced with an empty JSON object, so the page's callback still gets a
        // valid argument.
        if (result == null) {
            result = "{}";
            logger.error(LOG_ID, null, "Appinterface responseCallback: jsonContent is null.", WebViewBridge.class.getName());
        }
        // The result is inserted unquoted as a JavaScript expression, so it must be JSON, and
        // Locale.ENGLISH keeps the id in ASCII digits. For id 7 and {"a":true} this loads
        // javascript:NativeBridge.resultForCallback(7,{"a":true}).
        activity.loadUrl(String.format(Locale.ENGLISH, "javascript:NativeBridge.resultForCallback(%d,%s)", func, result));
    }

    /**
     * Saves data sent by the web app for the given data type.
     *
     * @param content   JSON content.
     * @param dataType  datatype of module
     * @param func      Callback id passed by the web app.
     */
    private boolean saveDataModel(final String content, final String dataType, final int func) throws IOException {
        // Starts as success and is cleared by each failing branch; the return value only decides
        // whether handleUrl logs, nothing is sent to the page.
        boolean successful = true;

        // A null data type fails before any parsing; segments succeed without parsing the content
        // at all.
        if (dataType == null){
            successful = false;
            logger.error(LOG_ID, null, "Appinterface unhandelt action dataType null.", WebViewBridge.class.getName());
        }
        else if (SAVEDDATA_SEGMENTS.equals(dataType)){
            // Segments need no further handling.
        }
        else {

            // The whole decoded payload is parsed a second time, now as a map model, and values
            // are read from its data map.
            final DataMapModel jsonDM = parser.fromJson(DataMapModel.class, content);
            if (jsonDM == null) {
                successful = false;
                logger.error(LOG_ID, null, "Appinterface unhandelt action json null.", WebViewBridge.class.getName());
            }
            else {
                final Map<String, Object> data = jsonDM.data;

                switch (dataType) {
                    case SAVEDDATA_MILES:
                        // Stores the program value cast to String; if the key is missing, null is
                        // stored.
                        credentialStore.setMilesProgramCode((String)data.get(USER_PROGRAM));
                        break;
                    case SAVEDDATA_CREDENTIALS:
                        // Email and password are required; first and last name may be absent and
                        // are then passed as null.
                        if (data.get(USER_EMAIL) != null && data.get(USER_PASSWORD) != null) {
                            credentialStore.persist((String)data.get(USER_EMAIL), (String)data.get(USER_PASSWORD), (String)data.get(USER_FIRST_NAME), (String)data.get(USER_LAST_NAME));
                        }
                        else {
                            successful = false;
                            logger.error(LOG_ID, null, "AppInterface: Saving credentials failed due to missing fields.", WebViewBridge.class.getName());
                        }
                        break;
                    // Any other data type counts as a failure even when its content parsed.
                    default:
                        successful = false;
                        logger.error(LOG_ID, null, "Appinterface unhandelt dataType=" + dataType, WebViewBridge.class.getName());
                        break;
                }
            }
        }
        return successful;
    }

    /**
     * Skips the dialog when there is no activity; both arguments are resource ids.
     */
    private void showError(int title, int mess) {
        if (activity != null) {
            DialogHelper.showMessage(activity, title, mess);
        }
    }

    /**
     * Reacts to application protocol communications in the form
     * scheme:action:callbackId:payload.
     *
     * @param uri URI Message String.
     */
    void handleUrl(final String uri) {

        // Splitting on colons puts the action at index 1 and the callback id at index 2, so the
        // payload must stay URL-encoded to keep its own colons from splitting. For
        // js-callback:metaData:3: the trailing empty piece is dropped, which leaves three pieces
        // and an empty payload.
        final String[] param = uri.split(":");

        final String action = param[1];

        // A missing or non-numeric id throws here, before any branch runs, and this method does
        // not catch it.
        final int func = Integer.parseInt(param[2]);

        String jsonContent = "";

        try {
            final String encodedContent = param.length > 3 ? param[3] : "";

            // If decoding fails, the content stays empty and the action still runs.
            jsonContent = URLDecoder.decode(encodedContent, "UTF-8");

        } catch (final UnsupportedEncodingException ex) {
            logger.error(LOG_ID, ex, "UTF-8 is not supported. URL: " + uri, WebViewBridge.class.getName());
        }

        // Metadata needs no payload and is answered at once, without parsing JSON.
        if (ACTION_GET_METADATA.equals(action)) {
            Map<String, Object> metaValues = new HashMap<>();
            metaValues.put("host", HostUrls.getPortalPath());
            metaValues.put("isOnline", NetworkStateMonitor.INSTANCE.isOnline());
            metaValues.put("osVersion", Build.VERSION.SDK_INT);
            metaValues.put("appVersion", appInfo.getVersion());
            // The API version 2 and the useRequestObjects flag are fixed values reported to the
            // page.
            metaValues.put("apiVersion", 2);
            metaValues.put("useRequestObjects", true);
            sendCallbackResult(func, parser.toJson(Map.class, metaValues));
        } else {
            try {
                // All other actions share this parse; a null model is only logged, and IOException
                // from parsing or saving is caught at the end.
                final DataModel dm = parser.fromJson(DataModel.class, jsonContent);
                if (dm == null)
                {
                    logger.error(LOG_ID, null, "Appinterface unhandelt action: URL="+ uri + String.format("Unhandled method \"%s\" with JSON-parameters: %s", action, jsonContent), WebViewBridge.class.getName());
                }
                else {
                    switch (action) {
                        case ACTION_SAVEDDATA:
                            if (dm.action == null) {
                                logger.error(LOG_ID, null, "Appinterface unhandelt: data action is null", WebViewBridge.class.getName());
                            } else if (ACTION_DATA_SAVE.equals(dm.action)) {

                                // Save passes the full decoded content on; a failure there is only
                                // logged.
                                if (!saveDataModel(jsonContent, dm.dataType, func)){
                                    logger.error(LOG_ID, null, "Appinterface error handle URL: error savedData dataTpe=" + dm.dataType, WebViewBridge.class.getName());
                                }
                            } else if (ACTION_DATA_DELETE.equals(dm.action)) {
                                // Delete acts only on credentials, clearing the session; other
                                // data types are ignored without a log entry.
                                if (SAVEDDATA_CREDENTIALS.equals(dm.dataType)) {
                                    credentialStore.clearSession();
                                }
                            } else {
                                logger.error(LOG_ID, null, "Appinterface error handle URL: data action not recognized " + dm.action, WebViewBridge.class.getName());
                            }
                            break;
                        case ACTION_NAVIGATE:
                            // Only external navigation with a non-empty target that OkHttp parses
                            // as an http or https URL opens anything; other targets fail
                            // HttpUrl.parse and are logged as a warning.
                            if (ACTION_ACTION_TYPE_EXTERNAL.equals(dm.type)
                                    && !TextUtils.isEmpty(dm.target)
                                    && HttpUrl.parse(dm.target)!= null) {

                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dm.target));
                                // Only activities matching the default category count, as with an
                                // implicit startActivity call.
                                ActivityInfo activityInfo = intent.resolveActivityInfo(Renrilor.getAppContext().getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
                                // The intent starts only when a handler exists and is exported;
                                // otherwise the user sees an error dialog and nothing opens.
                                if(activityInfo != null && activityInfo.exported) {
                                    activity.startActivity(intent);
                                }else {
                                    showError(ResourceIds.errorTitle, ResourceIds.errorMessage);
                                    logger.error(LOG_ID, null, "Appinterface error handle open browser: type=" + dm.type + " target=" + dm.target, WebViewBridge.class.getName());
                                }
                            } else {
                                logger.warn(LOG_ID, null, "Appinterface error handle URL: navigate not external URL=" + uri, WebViewBridge.class.getName());
                            }
                            break;
                        case ACTION_CONTENT:
                            // Both task and content key are required; each task then accepts a
                            // fixed set of keys and logs any other.
                            if (dm.task != null && dm.contentKey != null) {
                                switch (dm.task) {
                                    case ACTION_TASK_HIDE:
                                        switch (dm.contentKey) {
                                            case ACTION_CONTENTKEY_WEBVIEW:
                                                // Hiding the web view closes the whole activity.
                                                activity.finish();
                                                break;
                                            default:
                                                logger.error(LOG_ID, null, "Appinterface error handle URL: Unhandled method " + dm.contentKey + " URL=" + uri, WebViewBridge.class.getName());
                                                break;
                                        }
                                        break;
                                    case ACTION_TASK_CHECK:
                                        switch (dm.contentKey) {
                                            case ACTION_CONTENTKEY_APPINSTALLED:
                                        // The map is sent back even when the payload is missing or
                                        // empty; in that case the page receives {}.
                                        final Map<String, Boolean> apps = new HashMap<>();
                                            if (dm.payload != null) {
                                                List<String> installedList = new ArrayList<>();
                                                try {
                                                    // Only the List part of this cast is checked at
                                                    // runtime; a list holding non-strings fails later,
                                                    // in the loop below, outside this catch.
                                                    installedList = (List<String>) dm.payload;
                                                } catch (Exception e) {
                                                    logger.error(LOG_ID, e, "Appinterface error handle URL: Error casting app id array. URL=" + uri, WebViewBridge.class.getName());
                                                }

                                            if (installedList != null && installedList.size() > 0) {

                                                        // Each id maps to whether it is installed, and
                                                        // duplicate ids collapse to one entry. For a.b and
                                                        // c.d with only a.b present, the reply is
                                                        // {"a.b":true,"c.d":false}.
                                                        for (String appId : installedList) {
                                                            apps.put(appId, isPackageInstalled(appId, activity.getPackageManager()));
                                                        }
                                            } else {
                                                logger.error(LOG_ID, null, "Appinterface error handle URL: List of app ids is empty. URL=" + uri, WebViewBridge.class.getName());
                                            }
                                            } else {
                                                logger.error(LOG_ID, null, "Appinterface error handle URL: Payload is empty. URL=" + uri, WebViewBridge.class.getName());
                                            }
                                            sendCallbackResult(func, parser.toJson(Map.class, apps));
                                        break;
                                            default:
                                                logger.error(LOG_ID, null, "Appinterface error handle URL: Unhandled method " + dm.contentKey + " URL=" + uri, WebViewBridge.class.getName());
                                                break;
                                        }
                                        break;
                                    case ACTION_TASK_SHOW:
                                        switch (dm.contentKey) {
                                            // Show accepts menu, which needs no action, and login,
                                            // which asks the activity to start its login flow.
                                            case ACTION_CONTENTKEY_MENU :
                                                // Menu needs no action.
                                                break;
                                            case ACTION_CONTENTKEY_LOGIN:
                                                activity.launchLogin(null);
                                                break;
                                            default:
                                                logger.error(LOG_ID, null, "Appinterface error handle URL: content contentKey not menu or login URL=" + uri, WebViewBridge.class.getName());
                                                break;
                                        }
                                        break;

                                    default:
                                        logger.error(LOG_ID, null, "Appinterface error handle URL: content task not show URL=" + uri, WebViewBridge.class.getName());
                                        break;
                                }
                            } else {
                                logger.error(LOG_ID, null, "Appinterface unhandelt task: URL=" + uri, WebViewBridge.class.getName());
                            }
                            break;
                        // Unknown actions are logged together with their decoded payload.
                        default:
                            logger.error(LOG_ID, null, "Appinterface unhandelt action: URL=" + uri + String.format("Unhandled method \"%s\" with JSON-parameters: %s", action, jsonContent), WebViewBridge.class.getName());
                            break;
                    }
                }
            } catch (IOException e) {
                // Parse and save errors end handling with a log entry; the page gets no reply.
                logger.error(LOG_ID, e, "Appinterface error handle URL: "+uri, WebViewBridge.class.getName());
            }
        }

    }

    /**
     * Checks is a string is derived from a JS callback.
     *
     * @param host String.
     * @return True, when the string is a call.
     */
    boolean isJsCallback(final String host) {
        // Only the js-callback: prefix is checked, and a null string counts as no callback.
        return (host != null && host.startsWith("js-callback:"));
    }

    /**
     * Passed as the id argument of every log call in this class.
     */
    private static final int LOG_ID = -1;
    // WEB Constants
    private static final String USER_EMAIL = "user";
    /**
     * Keys read from the data map of a credentials or miles payload.
     */
    private static final String USER_PASSWORD = "password";
    private static final String USER_FIRST_NAME = "firstName";
    private static final String USER_LAST_NAME = "lastName";
    private static final String USER_PROGRAM = "program";
    /**
     * Literal strings the page sends as navigation types, content keys, actions, tasks and data
     * types.
     */
    private static final String ACTION_ACTION_TYPE_EXTERNAL = "external";
    private static final String ACTION_CONTENTKEY_WEBVIEW = "webView";
    private static final String ACTION_CONTENTKEY_MENU = "menu";
    private static final String ACTION_CONTENTKEY_LOGIN = "login";
    private static final String ACTION_CONTENTKEY_APPINSTALLED = "appinstalled";
    private static final String ACTION_ACTION_SAVE = "save";
    private static final String ACTION_ACTION_DELETE = "delete";
    private static final String ACTION_TASK_SHOW = "show";
    private static final String ACTION_TASK_CHECK = "check";
    private static final String ACTION_TASK_HIDE = "hide";
    private static final String ACTION_NAVIGATE = "navigate";
    private static final String ACTION_SAVEDDATA = "data";
    /**
     * The data save and delete actions reuse the same strings as the generic save and delete
     * values.
     */
    private static final String ACTION_DATA_SAVE = ACTION_ACTION_SAVE;
    private static final String ACTION_DATA_DELETE = ACTION_ACTION_DELETE;
    private static final String SAVEDDATA_MILES = "miles";
    private static final String SAVEDDATA_CREDENTIALS = "credentials";
    private static final String SAVEDDATA_SEGMENTS = "segments";
    private static final String ACTION_CONTENT = "content";
    private static final String ACTION_GET_METADATA = "metaData";

}
