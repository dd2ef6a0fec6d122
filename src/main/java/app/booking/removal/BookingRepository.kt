/*
 * Implements MyTripsApi by calling MyTripsService endpoints and wrapping each outcome in a
 * Result2. Five of the six public calls go through networkCallHandler.executeWithResponse, with
 * convertApiErrorToDomainError turning failures into CommonNetworkError. getRenriTixAssistance and
 * getBookings also run the request inside loginReauthenticator.execute. getBooking calls the
 * service directly and converts the raw retrofit Response itself through toBookingResult, so its
 * errors are BookingRemovalError values instead.
 */
package app.booking.removal

import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.auth.token.SourceStore
import app.core.id.LocaleHelper
import logging.Logger2
import logging.LoggerFactory
import app.mytrips.MyTripsApi
import app.network.AuthRetryHandler
import app.network.MyTripsService
import app.network.convertApiErrorToDomainError
import app.network.CommonNetworkError
import com.bravaren.v2.feature.bookingdetails.data.model.BookingDetailsResponseModel
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.RenriTixAssistanceResponse
import com.bravaren.v2.feature.belnorix.data.model.BelnoRixResponse
import com.bravaren.v2.feature.travelplan.data.model.TravelPlanResponseModel
import com.bravaren.v2.app.core.network.NetworkCallHandler
import com.bravaren.v2.feature.bookingdetails.data.model.BookingDetailsRequestBody
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.RenriTixAssistanceRequest
import com.bravaren.v2.feature.mytrips.data.model.BookingResponseModel
import com.bravaren.v2.feature.mytrips.data.model.BookingRetrievalKey
import com.bravaren.v2.feature.mytrips.data.model.BookingsResponseModel
import com.bravaren.v2.feature.mytrips.data.model.MultipleBookingsRequest
import com.bravaren.v2.feature.mytrips.data.model.RequestAccountBookingsType
import com.bravaren.v2.feature.mytrips.data.model.SingleBookingRequestModel
import com.bravaren.v2.feature.belnorix.data.model.BelnoRixRequest
import com.bravaren.v2.feature.travelplan.data.model.TravelPlanRequestBody
import kotlinx.coroutines.flow.first
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Response
import java.net.SocketTimeoutException

/**
 * BookingRepository is responsible for making remote calls to the
 * network service layer [MyTripsService].
 */
class BookingRepository(
    private val networkApi: MyTripsService,
    private val networkCallHandler: NetworkCallHandler,
    private val loginReauthenticator: AuthRetryHandler,
    private val firebaseTokenSharedPrefs: SourceStore,
) : MyTripsApi {

    /**
     * Used only for the warnings logged by getBookings and getBooking.
     */
    private val logger: Logger2 = LoggerFactory.createLogger()

    /**
     * Checks the HTTP status first and the body second. For example, a 200 response whose body
     * carries an error matching an entry's code gives Failure of that entry, and a non-2xx status
     * gives NETWORK_UNKNOWN without reading the body.
     */
    private fun toBookingResult(body: Response<BookingResponseModel>): Result2<BookingResponseModel, BookingRemovalError> {

        if (!body.isSuccessful) {
            return Failure(BookingRemovalError.NETWORK_UNKNOWN)
        }

        val bookingResponse = body.body()

        // Also catches a successful status with no body. In that case error resolves to null below
        // and the result falls back to NETWORK_UNKNOWN.
        if (bookingResponse?.error != null || bookingResponse == null) {
            // Matches the backend code against the enum entries. If more than one entry shares a
            // code, the first one wins. An unrecognised code yields null and so becomes
            // NETWORK_UNKNOWN.
            val error = bookingResponse?.error?.let { code ->
                BookingRemovalError.entries.firstOrNull { it.code == code }
            }

            return Failure(error ?: BookingRemovalError.NETWORK_UNKNOWN)
        }

        return Success(bookingResponse)
    }

    override suspend fun getRenriTixAssistance(
        body: RenriTixAssistanceRequest,
    ): Result2<RenriTixAssistanceResponse, CommonNetworkError> {
        return networkCallHandler.executeWithResponse(
            feature = "getRenriTixAssistance",
            errorHandler = ::convertApiErrorToDomainError,
        ) {
            // Unlike getBookingDetails and getBelnoRix, this request is wrapped by the login
            // reauthenticator inside the handler's block.
            loginReauthenticator.execute {
                networkApi.postRenriTixAssistance(body)
            }
        }
    }

    override suspend fun getBookingDetails(body: BookingDetailsRequestBody): Result2<BookingDetailsResponseModel, CommonNetworkError> =
        networkCallHandler.executeWithResponse(
            "getBookingDetails",
            ::convertApiErrorToDomainError,
        ) {
            networkApi.getBookingDetails(body)
        }

    override suspend fun getBelnoRix(body: BelnoRixRequest): Result2<BelnoRixResponse, CommonNetworkError> {
        return networkCallHandler.executeWithResponse(
            feature = "belnoRix",
            errorHandler = ::convertApiErrorToDomainError,
        ) {
            networkApi.getBelnoRix(body)
        }
    }

    override suspend fun getBookings(
        passengers: List<Any>,
        bookingType: RequestAccountBookingsType,
    ): Result2<BookingsResponseModel, CommonNetworkError> {
        val result = networkCallHandler.executeWithResponse(
            "getBookings",
            ::convertApiErrorToDomainError,
        ) {
            loginReauthenticator.execute {
                // Elements of passengers that are not BookingRetrievalKey are silently dropped, so
                // a list with no keys sends an empty key list. first() suspends until the token
                // flow emits once and throws NoSuchElementException if the flow completes without
                // emitting.
                networkApi.getBookings(
                    MultipleBookingsRequest(
                        LocaleHelper.localeString,
                        passengers.filterIsInstance<BookingRetrievalKey>(),
                        bookingType,
                        firebaseTokenSharedPrefs.readToken().first(),
                    ),
                )
            }
        }
        // A successful response can still carry backend errors; make them visible in the log.
        if (result is Success && result.value.hasErrors) {
            // Logging only: the result is returned unchanged, so callers still receive it as a
            // Success.
            logger.warn("request was successful but had errors", "getBookings")
        }
        return result
    }

    override suspend fun getBooking(key: BookingRetrievalKey): Result2<BookingResponseModel, BookingRemovalError> {
        // This call bypasses networkCallHandler, so errors are mapped here: every thrown exception
        // except cancellation becomes a Failure instead of propagating.
        return try {
            // The last name, booking code and booking type come from the key, and the locale comes
            // from LocaleHelper, as in the other requests.
            networkApi.getAnonymousBooking(
                SingleBookingRequestModel(
                    key.lastName,
                    key.bookingCode,
                    key.bookingType,
                    "",
                    LocaleHelper.localeString,
                ),
            ).let(::toBookingResult)
        } catch (ex: Throwable) {
            // Rethrowing keeps coroutine cancellation intact. Without it, a cancelled caller would
            // get a Failure back and carry on instead of stopping.
            if (ex is CancellationException) throw ex
            logger.warn("network error: ${ex.message}", "getBooking")

            // Only a socket timeout is reported separately. Any other throwable, such as a
            // connection or parsing error, maps to NETWORK_UNKNOWN.
            if (ex is SocketTimeoutException) {
                Failure(BookingRemovalError.NETWORK_TIMEOUT)
            } else {
                Failure(BookingRemovalError.NETWORK_UNKNOWN)
            }
        }
    }

    override suspend fun getTravelPlan(
        bookingNumber: String,
        lastName: String,
        bookingStatus: String,
        organizerBookingNumber: String,
    ): Result2<TravelPlanResponseModel, CommonNetworkError> {
        // The constructor takes lastName before bookingNumber, so these positional arguments are
        // deliberately reordered relative to the function's parameters.
        val requestBody = TravelPlanRequestBody(
            lastName,
            bookingNumber,
            bookingStatus,
            organizerBookingNumber,
            LocaleHelper.localeString,
        )
        return networkCallHandler.executeWithResponse(
            feature = "getTravelPlan",
            errorHandler = ::convertApiErrorToDomainError,
        ) {
            networkApi.getTravelPlan(requestBody)
        }
    }
}
