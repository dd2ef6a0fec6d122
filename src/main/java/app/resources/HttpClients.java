/*
 * Returns a new OkHttpClient.Builder on each call, so callers can add settings without affecting
 * each other. UserAgentInterceptor, built with a fresh AppVersionProvider, is added before
 * BotProtectionInterceptor, and OkHttp runs application interceptors in the order they were added.
 */
package app.resources;

import com.renrilor.android.network.UserAgentInterceptor;
import com.renrilor.android.network.model.BotProtectionInterceptor;

import app.core.id.AppVersionProvider;

import okhttp3.OkHttpClient;

public abstract class HttpClients {

    public static OkHttpClient.Builder createBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new UserAgentInterceptor(new AppVersionProvider()))
                .addInterceptor(new BotProtectionInterceptor());
        return builder;
    }
}
