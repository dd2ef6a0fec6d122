package com.renrilor.android.network

import androidx.annotation.Keep
import bi.s_2
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import di.o_2
import java.time.LocalDateTime

interface AemApi {

    @o_2("services/authentication/v2/login")
    suspend fun login(@di.a_2 requestModel: AemLoginRequestBody): s_2<Any>

    /**
     * Callers usually pass only username and password; the other fields fall back to these
     * defaults.
     */
    @JsonClass(generateAdapter = true)
    data class AemLoginRequestBody(
        val accountType: String = "CUSTOMER",
        val username: String,
        val password: String,
        val referrerUrl: String = "de/buchen.html",
        val locale: String = "de-DE"
    )

    @o_2("/services/myew/mobile/session")
    suspend fun createSession(@di.a_2 requestModel: AemCreateSessionRequestBody): s_2<Any>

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
     * The Json names give the wire strings; "viewdetails" matches the default processId in
     * AemCreateSessionRequestBody.
     */
    @Keep
    enum class ProcessId {
        @Json(name = "checkin")
        CHECKIN,

        @Json(name = "viewdetails")
        VIEWDETAILS
    }

    @di.f_2("content/dam/bravaren/mobileapps/general/v3/android/{languageCode}/config.json")
    suspend fun getGeneralConfig(@di.s_2("languageCode") languageCode: String): s_2<GeneralConfigResponse>

    /**
     * German and English messages come from separate fixed paths, so each language needs its own
     * call.
     */
    @di.f_2("de/informieren/aktuelles-hilfe/aktuelle-meldungen/_jcr_content.msg.json")
    suspend fun getImportantMessagesDe(): s_2<List<IndividualImportantMessageResponse>>

    @di.f_2("en/information/news-help/current-information/_jcr_content.msg.json")
    suspend fun getImportantMessagesEn(): s_2<List<IndividualImportantMessageResponse>>

    /**
     * id, importance, title, date and shortContent must be present; the nullable fields may be
     * missing. Reading date needs a LocalDateTime adapter on the Moshi instance.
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
