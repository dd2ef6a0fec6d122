package com.renrilor.android.common;

import com.renrilor.android.R;
import com.renrilor.android.Renrilor;

/**
 * The addresses of the partner pages the older screens open, from the host settings
 * (resources).
 */
public final class BaseUrlProvider {

    private BaseUrlProvider() {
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
