/*
 * Creates once per process a shared OkHttp client and the three Retrofit services handed out by
 * the static getters, all using one Moshi converter. The first getInstance call reads the cache
 * directory of Renrilor.getAppContext(), so that context must be available by then. Flight and
 * self-service callbacks run on one shared single-thread executor, while the hosting service keeps
 * Retrofit's default callback executor.
 */
package com.renrilor.android.network;

import androidx.annotation.Keep;

import retrofit2.Retrofit;

import com.renrilor.android.Renrilor;
import com.squareup.moshi.Moshi;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import retrofit2.converter.moshi.MoshiConverterFactory;

import app.resources.HttpClients;

import app.core.id.AppVersionProvider;
import app.core.id.HostUrls;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class Api {

    /**
     * volatile so a thread that sees a non-null instance also sees its fully built fields.
     */
    private static volatile Api instance = null;
    private final AemApi aemApi;

    private final SelfServiceApi selfServiceApi;

    private final FlightService flightService;

    private final OkHttpClient client;

    private final ThreadPoolExecutor executor;

    private Api() {

        Moshi moshi = ApiAdapter.buildMoshi();

        MoshiConverterFactory converterFactory = MoshiConverterFactory.create(moshi);

        client = createClient(Renrilor.getAppContext().getCacheDir());

        // One thread and an unbounded queue, so callbacks of both services run one after another
        // in submission order.
        executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());

        // A copy of the shared client made with newBuilder, keeping its timeouts and cache but
        // adding WebViewCookieJar; only this service's calls use that jar.
        flightService = new Retrofit.Builder()
                .baseUrl(HostUrls.getPortalPath())
                .addConverterFactory(converterFactory)
                .client(client.newBuilder().cookieJar(new WebViewCookieJar()).build())
                .callbackExecutor(executor)
                .build()
                .create(FlightService.class);

        selfServiceApi = new Retrofit.Builder()
                .baseUrl(HostUrls.getPortalPath())
                .addConverterFactory(converterFactory)
                .client(client)
                .callbackExecutor(executor)
                .build()
                .create(SelfServiceApi.class);

        // Without callbackExecutor, Retrofit on Android delivers these callbacks on the main
        // thread.
        aemApi = new Retrofit.Builder()
                .baseUrl(HostUrls.getHostingUrl())
                .addConverterFactory(converterFactory)
                .client(client)
                .build()
                .create(AemApi.class);

        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
    }

    public static AemApi aemApi() {
        return getInstance().aemApi;
    }

    private OkHttpClient createClient(File cacheDir) {

        OkHttpClient.Builder builder = HttpClients.createBuilder()
                .connectTimeout(AppVersionProvider.shortTimeoutMillis.get(), TimeUnit.MILLISECONDS)
                .readTimeout(AppVersionProvider.shortTimeoutMillis.get(), TimeUnit.MILLISECONDS)
                .writeTimeout(AppVersionProvider.longTimeoutMillis.get(), TimeUnit.MILLISECONDS);

        // Without an existing directory no cache is used; otherwise up to 10 * 1024 * 1024 =
        // 10,485,760 bytes are cached in the old_okhttp subfolder.
        if (cacheDir != null && cacheDir.exists()) {
            builder.cache(new Cache(new File(cacheDir, "old_okhttp"), 10 * 1024 * 1024));
        }

        return builder.build();
    }

    public static synchronized Api getInstance() {
        if (instance == null) {
            synchronized (Api.class) {
                if (instance == null) {
                    instance = new Api();
                }
            }
        }
        return instance;
    }

    public static FlightService getFlightService() {
        return getInstance().flightService;
    }

    public static SelfServiceApi getSelfServiceApi() {
        return getInstance().selfServiceApi;
    }

    @Keep
    public static OkHttpClient getClient() {
        return getInstance().client;
    }
}
