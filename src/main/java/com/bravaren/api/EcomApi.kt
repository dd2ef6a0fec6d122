package com.bravaren.api

import api.account.AccountApi as AccountNetworkApi
import api.fares.SolvaBexApi
import app.account.api.AccountApi
import app.account.network.AccountNetworkRepositoryImpl
import app.network.client.CacheOverrideInterceptor
import app.network.client.ErrorBodyInterceptor
import app.network.client.InterceptorSet
import app.network.client.RetrofitFactory
import app.network.client.ToggleState
import java.io.File
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import station.network.StationApi

/**
 * The e-commerce API (account, stations, fares): one client and one Retrofit instance, set up once
 * by [initialize] at start-up (EcomApiInitializer) and then handed out through the getters. The
 * account calls are handed out in app-layer terms, through AccountNetworkRepositoryImpl.
 */
class EcomApi private constructor(retrofit: Retrofit) {

    private val accountApi: AccountApi =
        AccountNetworkRepositoryImpl(retrofit.create(AccountNetworkApi::class.java))
    private val stationApi: StationApi = retrofit.create(StationApi::class.java)
    private val solvaBexApi: SolvaBexApi = retrofit.create(SolvaBexApi::class.java)

    companion object {
        private const val CACHE_DIR_NAME = "ecom_okhttp"
        private const val CACHE_SIZE_BYTES = 5L * 1024 * 1024

        @Volatile
        private var instance: EcomApi? = null

        /**
         * Builds the client from [okHttpClientBuilder]: the offline cache rule (FORCE_CACHE while
         * [deviceOnlineStatus] is checked), the error-body rewrite and the [authenticationToken]
         * header come after the interceptors the builder already has. Responses are cached in
         * [cacheDir]. A later call replaces the instance.
         */
        @JvmStatic
        fun initialize(
            baseUrl: String,
            authenticationToken: String,
            okHttpClientBuilder: OkHttpClient.Builder,
            cacheDir: File,
            deviceOnlineStatus: ToggleState,
        ) {
            val client = InterceptorSet(
                CacheOverrideInterceptor(deviceOnlineStatus),
                ErrorBodyInterceptor(),
                Interceptor { chain ->
                    chain.proceed(
                        chain.request().newBuilder()
                            .addHeader("authenticationToken", authenticationToken)
                            .build()
                    )
                },
            ).configure(okHttpClientBuilder.cache(Cache(File(cacheDir, CACHE_DIR_NAME), CACHE_SIZE_BYTES)))
            instance = EcomApi(RetrofitFactory(client, baseUrl).buildRetrofit())
        }

        private fun requireInstance(): EcomApi =
            checkNotNull(instance) { "EcomApi.initialize must run before the APIs are used" }

        @JvmStatic
        fun getAccountApi(): AccountApi = requireInstance().accountApi

        @JvmStatic
        fun getStationApi(): StationApi = requireInstance().stationApi

        @JvmStatic
        fun getSolvaBexApi(): SolvaBexApi = requireInstance().solvaBexApi
    }
}
