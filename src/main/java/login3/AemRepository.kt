/*
 * Logs in to AEM and opens AEM sessions through AemApi, turning each outcome into a Result2. Both
 * implementation methods follow the same path: build a request body, call the API, and on a
 * successful response wrap the Set-Cookie header values in an AemLoginResult. An unsuccessful
 * response becomes API_ERROR. A thrown exception becomes DEVICE_OFFLINE or UNKNOWN_ERROR,
 * depending on the connectivity toggle. The class keeps no state between calls beyond the injected
 * api and toggle.
 */
package login3

import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.core.id.LocaleHelper
import app.network.ApiResponse
import app.network.client.ToggleState
import com.bravaren.v2.app.core.domain.model.AemLoginResult
import com.renrilor.android.network.AemApi

interface AemRepository {
    suspend fun requestAemLogin(email: String, password: String): Result2<AemLoginResult, AemErrorType>

    suspend fun createAemSession(
        email: String,
        password: String,
        bookingCode: String,
        lastName: String,
        tourOperatorBookingReference: String?
    ): Result2<AemLoginResult, AemErrorType>

    class AemRepositoryImpl(
        private val api: AemApi,
        private val deviceOnlineStatus: ToggleState,
    ) : AemRepository {

        override suspend fun requestAemLogin(email: String, password: String): Result2<AemLoginResult, AemErrorType> {

            val requestBody = AemApi.AemLoginRequestBody(
                username = email,
                password = password
            )

            return try {
                val response: ApiResponse = api.login(requestBody)

                if (response.isSuccessful()) {
                    // Every Set-Cookie value is kept as a raw string, so a response that sets
                    // several cookies passes all of them on to the caller.
                    val cookies = response.headers().values("Set-Cookie")

                    Success(AemLoginResult(cookies))
                } else {
                    Failure(AemErrorType.API_ERROR)
                }
            } catch (e: Exception) {
                // Connectivity is checked only after the call has thrown. An exception while
                // offline becomes DEVICE_OFFLINE, and any other exception while online, such as a
                // failure to read the response, becomes UNKNOWN_ERROR.
                if (deviceOnlineStatus.isOffline())
                    Failure(AemErrorType.DEVICE_OFFLINE)
                else
                    Failure(AemErrorType.UNKNOWN_ERROR)
            }
        }

        override suspend fun createAemSession(
            email: String,
            password: String,
            bookingCode: String,
            lastName: String,
            tourOperatorBookingReference: String?
        ): Result2<AemLoginResult, AemErrorType> {
            // One locale string feeds both locale and referrerUrl. "de-DE" gives "/de.html",
            // and any other value gives "/en.html".
            val localeString = LocaleHelper.localeString

            val requestBody = AemApi.AemCreateSessionRequestBody(
                locale = localeString,
                // A tour operator reference, when given, takes the place of the booking code
                bookingCode = tourOperatorBookingReference ?: bookingCode,
                passengerLastName = lastName,
                identificationType =
                if (tourOperatorBookingReference == null)
                    "DEFAULT"
                else
                    "TOUR_OPERATOR",
                username = email,
                password = password,
                referrerUrl = when (localeString) {
                    "de-DE" -> "/de.html"
                    else -> "/en.html"
                }
            )

            return try {

                // The response is mapped to a result exactly as in requestAemLogin.
                val response: ApiResponse = api.createSession(requestBody)

                if (response.isSuccessful()) {
                    val cookies = response.headers().values("Set-Cookie")

                    Success(AemLoginResult(cookies))
                } else {
                    Failure(AemErrorType.API_ERROR)
                }
            } catch (e: Exception) {

                if (deviceOnlineStatus.isOffline())
                    Failure(AemErrorType.DEVICE_OFFLINE)
                else
                    Failure(AemErrorType.UNKNOWN_ERROR)
            }
        }
    }

    /**
     * These are the only failure kinds the repository reports. API_ERROR means the server answered
     * without success.
     */
    enum class AemErrorType {
        DEVICE_OFFLINE,
        API_ERROR,
        UNKNOWN_ERROR
    }
}
