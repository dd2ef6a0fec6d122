/*
 * OkHttp interceptor that, for requests BotProtectedHosts reports as protected, adds the current
 * value from SensorDataProvider as the X-acf-sensor-data header. All other requests pass through
 * unchanged. When the value is still the default placeholder, it logs the URL with its query
 * removed. The request is still sent with that header in that case.
 */
package com.renrilor.android.network.model

import botprotection.SensorDataProvider
import com.renrilor.android.network.BotProtectedHosts
import logging.Logger
import logging.LoggerFactory
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class BotProtectionInterceptor(
    private val logger: Logger = LoggerFactory.getLogger()
    ) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        if (BotProtectedHosts.isProtected(request)) {
            val sensorData = SensorDataProvider.getSensorData()
            if (sensorData == "default-mobile") {
                // sensor data still holds its default value
                logger.log(
                    "Unexpected telemetry data; URL=${request.url.toStringWithoutQuery()}",
                    "BotProtectionInterceptor.intercept"
                )
            }
            // Requests are immutable, so a modified copy is built. addHeader appends to any
            // existing header of the same name instead of replacing it.
            request = request
                .newBuilder()
                .addHeader("X-acf-sensor-data", sensorData!!)
                .build()
        }

        return chain.proceed(request)
    }

    companion object {

        /**
         * Cuts the URL text at the first '?'. For example, "a/b?x=1" becomes "a/b", and text with
         * no '?' is returned whole.
         */
        private fun HttpUrl.toStringWithoutQuery(): String {
            val withQueryParams = toString()
            return withQueryParams.indexOf("?").takeIf { it >= 0 }?.let { index ->
                return@let withQueryParams.substring(startIndex = 0, endIndex = index)
            } ?: withQueryParams
        }
    }
}
