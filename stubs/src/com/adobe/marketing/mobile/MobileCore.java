// Stand-in for the Adobe Experience Platform Mobile SDK (not served by any registry). Nothing leaves
// the device: configuration, extensions and lifecycle state are kept in memory, and tracked states
// and actions are written to the log under the tag "AdobeStandIn".
package com.adobe.marketing.mobile;

import android.app.Application;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class MobileCore {
    static final String TAG = "AdobeStandIn";

    private static Application application;
    private static String appId;
    private static final Set<String> extensions = new LinkedHashSet<>();

    private MobileCore() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static void configureWithAppID(String id) {
        appId = id;
        Log.i(TAG, "configured with app id " + id);
    }

    /**
     * Starts the registered extensions; the callback runs once they are ready.
     */
    public static void start(AdobeCallback<?> completionCallback) {
        Log.i(TAG, "started with extensions " + extensions);
        if (completionCallback != null) {
            completionCallback.call(null);
        }
    }

    public static void trackState(String state, Map<String, String> contextData) {
        Log.i(TAG, "trackState " + state + " " + contextData);
    }

    public static void trackAction(String action, Map<String, String> contextData) {
        Log.i(TAG, "trackAction " + action + " " + contextData);
    }

    public static void lifecycleStart(Map<String, String> additionalContextData) {
        Log.i(TAG, "lifecycleStart " + additionalContextData);
    }

    public static void lifecyclePause() {
        Log.i(TAG, "lifecyclePause");
    }

    static void registerExtension(String name) {
        extensions.add(name);
    }
}
