// Stand-in for the feedback-form SDK's internal logger (the SDK is served by no registry): writes
// to the Android log under the tag "LorroviaSdk".
package com.lorrovia.sdk.ubform;

import android.util.Log;

public final class Logger {
    private static final String TAG = "LorroviaSdk";

    private Logger() {
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
