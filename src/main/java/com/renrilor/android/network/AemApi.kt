/*
 * Declares Retrofit suspend endpoints for login, session creation, a per-language general config
 * and localized important messages, plus the Moshi request and response bodies they use. Each call
 * returns a Retrofit Response, so the HTTP status and error body reach the caller instead of being
 * thrown. The login and session bodies carry defaults for account type, referrer and locale, so
 * callers supply mainly credentials and booking data.
 */
package com.renrilor.android.network

import androidx.annotation.Keep
import retrofit2.Response
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import java.time.LocalDateTime

interface AemApi {

    /**
     * The body type is Any, so no response model is bound to this call.
     */
    @POST("services/authentication/v2/login")
    suspend fun login(@Body requestModel: AemLoginRequestBody): Response<Any>

    @JsonClass(generateAdapter = true)
    data class AemLoginRequestBody(
        val accountType: String = "CUSTOMER",
        val username: String,
        val password: String,
        val referrerUrl: String = "de/buchen.html",
        val locale: String = "de-DE"
    )

    /**
     * This path starts with a slash, so Retrofit resolves it against the host root and drops any
     * path in the base URL, unlike the relative paths of the other calls.
     */
    @POST("/services/myew/mobile/session")
    suspend fun createSession(@Body requestModel: AemCreateSessionRequestBody): Response<Any>

    /**
     * processId defaults to the wire name of ProcessId.VIEWDETAILS, but it is a plain String, so
     * the enum is not enforced here.
     */
    @JsonClass(generateAdapter = true)
    data class AemCreateSessionRequestBody(
        val locale: String,
        val identificationType: String,
        val processId: String = "viewdetails",
        val bookingCode: String,
        val passengerLastName: String,
        val accountType: String = "CUSTOMER",
        val username: String,
        val password: String,
        val referrerUrl: String
    )

    /**
     * Keep stops shrinking from renaming or removing the constants, which Moshi's enum adapter
     * looks up reflectively to read their Json names.
     */
    @Keep
    enum class ProcessId {
        @Json(name = "checkin")
        CHECKIN,

        @Json(name = "viewdetails")
        VIEWDETAILS
    }

    /**
     * The language code fills the path segment; for example, "en" requests
     * .../v3/android/en/config.json.
     */
    @GET("content/dam/bravaren/mobileapps/general/v3/android/{languageCode}/config.json")
    suspend fun getGeneralConfig(@Path("languageCode") language: String): Response<GeneralConfigResponse>

    /**
     * German and English messages come from two fixed paths rather than a language parameter, and
     * both decode to the same list model.
     */
    @GET("de/informieren/aktuelles-hilfe/aktuelle-meldungen/_jcr_content.msg.json")
    suspend fun getImportantMessagesDe(): Response<List<IndividualImportantMessageResponse>>

    @GET("en/information/news-help/current-information/_jcr_content.msg.json")
    suspend fun getImportantMessagesEn(): Response<List<IndividualImportantMessageResponse>>

    /**
     * Moshi has no built-in adapter for LocalDateTime, so decoding date needs one registered on
     * the Moshi instance. Fields with null defaults may be absent, and short-content maps to
     * shortContent.
     */
    @JsonClass(generateAdapter = true)
    data class IndividualImportantMessageResponse(

        @Json(name = "id")
        val id: String,

        @Json(name = "importance")
        val importance: String,

        @Json(name = "identifier")
        val identifier: String? = null,

        @Json(name = "filter")
        val filter: String? = null,

        @Json(name = "title")
        val title: String,

        @Json(name = "date")
        val date: LocalDateTime,

        @Json(name = "type")
        val type: String? = null,

        @Json(name = "short-content")
        val shortContent: String
    )
}
