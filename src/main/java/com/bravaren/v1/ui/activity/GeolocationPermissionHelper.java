package com.bravaren.v1.ui.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Runs the location permission request for the transfer page's geolocation prompt and hands the
 * answer back to the screen.
 */
final class GeolocationPermissionHelper {

    private static final int REQUEST_GEOLOCATION = 1;

    private static final String[] PERMISSION_GEOLOCATION = new String[] {Manifest.permission.ACCESS_FINE_LOCATION};

    private GeolocationPermissionHelper() {
    }

    static void requestGeolocation(YiLuWebViewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GEOLOCATION)) {
            target.grantGeolocation();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GEOLOCATION, REQUEST_GEOLOCATION);
        }
    }

    static void onRequestPermissionsResult(YiLuWebViewActivity target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_GEOLOCATION) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.grantGeolocation();
        } else {
            target.denyGeolocation();
            // Without a rationale to show, the user chose not to be asked again: tell where the
            // permission is given back.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GEOLOCATION)) {
                target.showRevokedPermissionDialog();
            }
        }
    }
}
