/*
 * Builds a Retrofit instance on the given OkHttp client and base URL, with Moshi decoding
 * date-time values and PaymentType.
 */
package app.network.client

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import com.bravaren.api.account.network.model.statics.PaymentType
import com.bravaren.api.core.network.EcomLocalDateTimeApiAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import okhttp3.OkHttpClient

internal class RetrofitFactory(private val okHttpClient: OkHttpClient, private val url: String) {

    fun buildRetrofit(): Retrofit {
        // Retrofit rejects a base URL whose path lacks a trailing slash; an unknown PaymentType
        // string decodes to null instead of throwing.
        return Retrofit.Builder()
            .baseUrl(url)
            .client(okHttpClient)
            .addConverterFactory(
                MoshiConverterFactory.create(
                    Moshi.Builder()
                        .add(EcomLocalDateTimeApiAdapter())
                        .add(
                            PaymentType::class.java,
                            EnumJsonAdapter.create(PaymentType::class.java).withUnknownFallback(null))
                        .build()
                )
            )
            .build()
    }
}
