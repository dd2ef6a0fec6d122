/*
 * Checks and requests the runtime permissions the portal WebView needs, and calls back into the
 * activity once they are held. Calendar access covers reading and writing calendars; location
 * access means fine location. A calendar request stores a retry callback in a static field until
 * the activity forwards the permission result, which is dispatched by request code. A permanent
 * denial shows a dialog; for location, a temporary denial answers the page's prompt with a
 * refusal.
 */
package com.renrilor.android.presentation.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.PermissionCallback;
import permissions.PermissionUtils;

/**
 * Helper class to handle Android permissions
 */
abstract class WebViewPermissions {

    /**
     * The request codes separate the two flows in onRequestPermissionsResult.
     */
    private static final int CALENDAR_REQUEST_CODE = 0;
    private static final int LOCATION_REQUEST_CODE = 1;

    private static final String[] calPermissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    private static final String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Static and shared: a second calendar request made before the result arrives replaces the
     * first callback.
     */
    private static PermissionCallback pendingCallback;

    static void requestCalendarAccess(final MobilePortalWebViewActivity activity, final String url) {
        // If access is already held, the event URL is processed at once and no dialog is shown.
        if (PermissionUtils.hasPermissions(activity, calPermissions)) {
            activity.processEventUrl(url);
        } else {
            pendingCallback = new PermissionRetryCallback(activity, url);
            ActivityCompat.requestPermissions(activity, calPermissions, CALENDAR_REQUEST_CODE);
        }
    }

    static void requestLocationAccess(final MobilePortalWebViewActivity activity) {
        if (PermissionUtils.hasPermissions(activity, locationPermissions)) {
            activity.grantLocationPermission();
        } else {
            ActivityCompat.requestPermissions(activity, locationPermissions, LOCATION_REQUEST_CODE);
        }
    }

    static void onRequestPermissionsResult(final MobilePortalWebViewActivity activity, final int requestCode, final int[] grantResults) {
        switch (requestCode) {
            case CALENDAR_REQUEST_CODE:
                // A temporary calendar denial shows nothing, and the download is dropped.
                if (PermissionUtils.allGranted(grantResults)) {
                    if (pendingCallback != null) {
                        pendingCallback.onGranted();
                    }
                } else if (!PermissionUtils.shouldShowRationale(activity, calPermissions)) { // User pressed `Never ask again`
                    activity.showPermissionRationale();
                }
                // Cleared after every calendar result, so a later grant cannot replay an old URL.
                pendingCallback = null;
                break;
            case LOCATION_REQUEST_CODE:
                // Every location branch except the permanent denial answers the WebView's
                // geolocation callback.
                if (PermissionUtils.allGranted(grantResults)) {
                    activity.grantLocationPermission();
                } else if (!PermissionUtils.shouldShowRationale(activity, locationPermissions)) { // User pressed `Never ask again`
                    activity.showPermissionDenied();
                } else {
                    activity.denyLocationPermission();
                }
                break;
        }
    }

    /**
     * Holds the activity weakly; if it is gone by the time access is granted, onGranted does
     * nothing.
     */
    private static final class PermissionRetryCallback implements PermissionCallback {

        private final WeakReference activityRef;
        private final String url;

        private PermissionRetryCallback(final MobilePortalWebViewActivity activity, final String url) {
            activityRef = new WeakReference<>(activity);
            this.url = url;
        }

        @Override
        public void onGranted() {
            final MobilePortalWebViewActivity activity = (MobilePortalWebViewActivity) activityRef.get();
            if (activity == null) {
                return;
            }
            activity.processEventUrl(url);
        }
    }
}
