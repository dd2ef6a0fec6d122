/*
 * Connects OkHttp's cookie jar to the WebView's shared CookieManager, so HTTP calls and web pages
 * share one cookie store. Loading ignores the request URL and reads the cookie string stored for
 * the base URL with "booking/" removed. Saving writes each response cookie under its domain, or
 * clears all cookies when the URL contains action=logout. logout and getCookies are entry points
 * built on these two methods.
 */
package com.renrilor.android.network;

import android.webkit.CookieManager;

import androidx.annotation.Keep;

import com.renrilor.android.common.BaseUrlProvider;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WebviewCookieManager implements CookieJar {
    private final CookieManager cookieManager;

    public WebviewCookieManager() {
        cookieManager = CookieManager.getInstance();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookieList = new ArrayList<Cookie>();

        // Every call uses this derived URL for both the lookup and the parsing, whatever url
        // OkHttp passes in.
        String theUrl = BaseUrlProvider.getBaseUrl().replace("booking/","");
        HttpUrl httpUrl = HttpUrl.parse(theUrl);
        String theCookie = cookieManager.getCookie(theUrl);

        // A null string means no cookies, and a lone ";" is treated the same way; if the derived
        // URL fails to parse, there is nothing to parse the cookies against.
        if (theCookie != null && !(";".equals(theCookie)) && httpUrl != null) {

            // CookieManager returns "name=value; name2=value2", so each piece is parsed on its
            // own, and pieces that Cookie.parse rejects are dropped.
            String[] cookieNameAndValues = theCookie.split(";");

            for(String cookieNameAndValue : cookieNameAndValues){
                if(cookieNameAndValue != null) {
                    Cookie cookie = Cookie.parse(httpUrl, cookieNameAndValue);
                    if (cookie != null)
                        cookieList.add(cookie);
                }

            }
        }
        return cookieList;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Any URL containing action=logout wipes every WebView cookie, and the cookies passed
        // along with it are not stored.
        if (url.toString().contains("action=logout")) {
            cookieManager.removeAllCookies(null);
        } else {
            for (Cookie cookie : cookies) {
                // Stored under the cookie's domain as OkHttp's Set-Cookie style string.
                cookieManager.setCookie(cookie.domain(), cookie.toString());
            }
        }
        // Runs after either branch, so additions and removals are written to persistent storage.
        cookieManager.flush();
    }

    /**
     * Clears all cookies by passing an empty list with a logout URL through saveFromResponse.
     */
    public void logout() {
        saveFromResponse(
                HttpUrl.parse(BaseUrlProvider.getBaseUrl() + "ApplicationSession.aspx?action=logout"),
                Collections.<Cookie> emptyList()
                        );
    }

    @Keep
    public List<Cookie> getCookies() {
        // Returns the same cookies as loadForRequest, because loadForRequest does not use the URL
        // argument.
        return loadForRequest(HttpUrl.parse(BaseUrlProvider.getBaseUrl().replace("/booking/", "")));
    }
}
