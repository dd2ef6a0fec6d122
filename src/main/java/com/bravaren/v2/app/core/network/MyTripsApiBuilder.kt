/*
 * Provides one shared MyTripsApi for the process, built on first request from settings passed in
 * earlier through configure. configure stores the base URL and a factory for OkHttp builders. The
 * first getApi call then runs buildApi, which calls buildRetrofit to make the client, the Moshi
 * converter and the Retrofit service, and wraps the service in a BookingRepository with the lazily
 * created NetworkCallHandler. buildRetrofit also stores the client it built, for getHttpClient. So
 * configure must come before getApi, and getApi must come before getHttpClient.
 */
package com.bravaren.v2.app.core.network

import androidx.annotation.Keep
import app.auth.token.SourceStore
import retrofit2.Retrofit
import app.booking.removal.BookingRepository
import cards.BookingItem
import cards.CardType
import types.ArticleCategory2
import retrofit2.converter.moshi.MoshiConverterFactory
import com.bravaren.v2.feature.bookingdetails.data.model.FlightInfoCardJson
import com.bravaren.v2.feature.bookingdetails.data.model.RentalCarDropOffCardJson
import com.bravaren.v2.feature.bookingdetails.data.model.RentalCarPickUpCardJson
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.RebookedJourney
import com.bravaren.v2.feature.mytrips.data.model.Action
import com.bravaren.v2.feature.mytrips.data.model.LocalDateTimeApiAdapter
import com.bravaren.v2.feature.mytrips.data.model.UtcOffsetDateTimeAdapter
import com.bravaren.v2.feature.belnorix.data.model.Article
import com.bravaren.v2.feature.belnorix.data.model.ArticleCategory
import com.bravaren.v2.feature.belnorix.data.model.BooleanArticle
import com.bravaren.v2.feature.belnorix.data.model.EmptyCategory
import com.bravaren.v2.feature.belnorix.data.model.StringArticle
import com.bravaren.v2.feature.travelplan.data.model.TravelPlanStateResponseModel
import com.renrilor.android.ViewTypeTwo
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import app.mytrips.MyTripsApi
import app.network.AuthRetryHandler
import app.network.CookieInterceptor
import app.network.MyTripsService
import java.time.Duration
import okhttp3.Interceptor
import okhttp3.OkHttpClient

object MyTripsApiBuilder {
    /**
     * Set only by configure. Reading it before then throws UninitializedPropertyAccessException,
     * which is why the first getApi call needs configure to have run.
     */
    private lateinit var url: String
    private lateinit var okhttpBuilder: () -> OkHttpClient.Builder
    /**
     * Assigned only inside buildRetrofit, so it stays uninitialized, and getHttpClient throws,
     * until the first getApi call.
     */
    private lateinit var httpClient: OkHttpClient
    private val internetWriteTimeoutDuration: Duration = Duration.ofMinutes(1)

    /**
     * Used for both connect and read on the My Trips client. Writes use the one-minute value above
     * instead.
     */
    private val myTripsTimeout =
        Duration.ofSeconds(30)

    /**
     * Built once on first access and then reused, so calling configure again later does not change
     * an API that is already built.
     */
    private val apiLazy: MyTripsApi by lazy { buildApi() }

    /**
     * Created on first use and then reused for every later getNetworkHandler call.
     */
    private val handlerLazy: NetworkCallHandler by lazy { NetworkCallHandler.create() }

    @JvmStatic
    fun configure(
        url: String,
        okhttpBuilder: () -> OkHttpClient.Builder
    ) {
        this.url = url
        this.okhttpBuilder = okhttpBuilder
    }

    /**
     * Runs only once, through apiLazy. The repository it returns serves every later getApi call.
     */
    private fun buildApi(): MyTripsApi {
        val service: MyTripsService =
            buildRetrofit(
                listOf(
                    CookieInterceptor(),
                    ViewTypeTwo()
                ),
                myTripsTimeout
            ).create(MyTripsService::class.java)
        return BookingRepository(
            networkApi = service,
            networkCallHandler = getNetworkHandler(),
            loginReauthenticator = AuthRetryHandler(),
            firebaseTokenSharedPrefs = SourceStore()
        )
    }

    @Keep
    @JvmStatic
    fun getHttpClient(): OkHttpClient = httpClient

    private fun buildRetrofit(
        extraInterceptors: List<Interceptor>,
        timeout: Duration,
    ): Retrofit {

        val clientBuilder = okhttpBuilder()
        clientBuilder.connectTimeout(timeout)
        clientBuilder.readTimeout(timeout)
        clientBuilder.writeTimeout(internetWriteTimeoutDuration)
        extraInterceptors.forEach { clientBuilder.addInterceptor(it) }
        // Stored in the field as well as passed to Retrofit, so getHttpClient returns the same
        // client that carries the API traffic.
        httpClient = clientBuilder.build()

        // Each polymorphic factory reads the JSON field named type to pick the subclass. For
        // example, {"type":"RENTAL_CAR_PICK_UP"} decodes to RentalCarPickUpCardJson. An unlisted
        // type yields the default value instead of failing the parse: CardType for booking items,
        // and null for article categories, articles and rebooked journeys. Likewise, unknown enum
        // strings become Action.NONE for Action and null for TravelPlanStateResponseModel.
        val moshi = Moshi.Builder()
            .add(LocalDateTimeApiAdapter())
            .add(UtcOffsetDateTimeAdapter())
            .add(
                PolymorphicJsonAdapterFactory
                    .of(BookingItem::class.java, "type")
                    .withSubtype(FlightInfoCardJson::class.java, "FLIGHT_JOURNEY")
                    .withSubtype(RentalCarPickUpCardJson::class.java, "RENTAL_CAR_PICK_UP")
                    .withSubtype(RentalCarDropOffCardJson::class.java, "RENTAL_CAR_DROP_OFF")
                    .withDefaultValue(CardType)
            )
            .add(
                PolymorphicJsonAdapterFactory.of(ArticleCategory2::class.java, "type")
                    .withSubtype(ArticleCategory::class.java, "ARTICLES")
                    .withSubtype(EmptyCategory::class.java, "EMPTY_CASE")
                    .withDefaultValue(null)
            )
            .add(
                PolymorphicJsonAdapterFactory.of(Article::class.java, "type")
                    .withSubtype(BooleanArticle::class.java, "BOOL_VALUE")
                    .withSubtype(StringArticle::class.java, "STRING_VALUE")
                    .withDefaultValue(null)
            )
            .add(
                PolymorphicJsonAdapterFactory.of(RebookedJourney::class.java, "type")
                    .withSubtype(RebookedJourney.Bravaren::class.java, "BRAVAREN")
                    .withSubtype(RebookedJourney.OtherAirline::class.java, "OTHER_AIRLINE")
                    .withDefaultValue(null)
            )
            .add(
                Action::class.java,
                EnumJsonAdapter.create(Action::class.java)
                    .withUnknownFallback(Action.NONE)
            )
            .add(
                TravelPlanStateResponseModel::class.java,
                EnumJsonAdapter.create(TravelPlanStateResponseModel::class.java)
                    .withUnknownFallback(null)
            )
            .build()

        // Uses the url given to configure. Retrofit rejects a base URL whose path does not end in
        // a slash.
        return Retrofit.Builder()
            .baseUrl(url)
            .client(httpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    private fun getNetworkHandler() = handlerLazy

    /**
     * The first call triggers the configure-dependent build; later calls return the cached
     * instance.
     */
    fun getApi(): MyTripsApi = apiLazy
}
