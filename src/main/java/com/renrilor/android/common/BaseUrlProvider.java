package com.renrilor.android.common;

import com.renrilor.android.R;
import com.renrilor.android.Renrilor;

import app.core.id.HostUrls;

/**
 * The app's host and the addresses of the partner pages the older screens open, from the host
 * settings (resources).
 */
public final class BaseUrlProvider {

    private BaseUrlProvider() {
    }

    /**
     * The app's host, ending in "/": pages and content paths are resolved against it.
     */
    public static String getBaseUrl() {
        return HostUrls.getHostingUrl() + "/";
    }

    /**
     * The transfer partner's (YiLu) booking page.
     */
    public static String getYiLuUrl() {
        return Renrilor.getAppContext().getString(R.string.yilu_url);
    }

    /**
     * The token the app identifies itself with on the transfer partner's page.
     */
    public static String getYiLuToken() {
        return Renrilor.getAppContext().getString(R.string.yilu_token);
    }
}
