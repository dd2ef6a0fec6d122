/*
 * Builds the boarding-pass API client. buildRetrofit makes an OkHttp client with one-minute
 * timeouts and two interceptors, pairs it with a Moshi converter that has the two date-time
 * adapters, and points Retrofit at the boarding-pass host. createApi wraps the generated
 * BoardingPassApi in a BoardingPassRepository, along with a fresh NetworkCallHandler and
 * AuthRetryHandler.
 */
package com.bravaren.v2.app.core.network

import retrofit2.Retrofit
import app.boardingpass.ApiContract
import app.boardingpass.BoardingPassApi
import app.boardingpass.BoardingPassRepository
import retrofit2.converter.moshi.MoshiConverterFactory
import com.bravaren.v2.feature.mytrips.data.model.LocalDateTimeApiAdapter
import com.bravaren.v2.feature.mytrips.data.model.UtcOffsetDateTimeAdapter
import com.renrilor.android.ViewTypeOne
import com.squareup.moshi.Moshi
import app.core.id.HostUrls
import app.resources.HttpClients
import app.network.AuthRetryHandler
import app.network.CookieInterceptor
import java.time.Duration

object DefaultApiBuilder {
    private val readTimeout: Duration = Duration.ofMinutes(1)
    private val writeTimeout: Duration = Duration.ofMinutes(1)

    /**
     * Runs on every createApi call, so each repository gets its own client and Retrofit instance.
     * The connect timeout reuses the one-minute read value.
     */
    private fun buildRetrofit(): Retrofit {
        val clientBuilder = HttpClients.createBuilder()
        clientBuilder.connectTimeout(readTimeout)
        clientBuilder.readTimeout(readTimeout)
        clientBuilder.writeTimeout(writeTimeout)
        val interceptors = listOf(
            CookieInterceptor(),
            ViewTypeOne()
        )
        // Interceptors are added in list order, so CookieInterceptor sees each outgoing request
        // before ViewTypeOne does.
        interceptors.forEach { clientBuilder.addInterceptor(it) }
        val httpClient = clientBuilder.build()

        val moshi = Moshi.Builder()
            .add(LocalDateTimeApiAdapter())
            .add(UtcOffsetDateTimeAdapter())
            .build()

        return Retrofit.Builder()
            .baseUrl(HostUrls.getBoardingPassUrl())
            .client(httpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()

    }

    fun createApi(): ApiContract = BoardingPassRepository(
        networkApi = buildRetrofit().create(BoardingPassApi::class.java),
        networkCallHandler = NetworkCallHandler.create(),
        loginReauthenticator = AuthRetryHandler()
    )
}
