/*
 * Creates one OkHttpClient at class load, and every getClient call returns that same instance.
 */
package app.network3;

import okhttp3.OkHttpClient;

public abstract class HttpClientProvider {
    private static final OkHttpClient client = new OkHttpClient();

    public static final OkHttpClient getClient() {
        return client;
    }
}
