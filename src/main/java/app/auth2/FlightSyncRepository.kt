/*
 * Builds flight-update requests, either from stored bookings or from a user's identification
 * details, and sends them through FlightsUpdateApi. Returned segments are cached in a list shared
 * by every instance. register and requestBooking both go through buildRequest and submitRequest,
 * which increments the loading indicator. FlightsUpdateCallback decrements it again on success or
 * error. On success the callback saves the response timestamp, swaps a matching offer id for its
 * confirmation id in the memory cache, replaces cachedSegments and reports the first segment's
 * locator and last name. findSegments reads only that cached list, so its results reflect the last
 * successful response.
 */
package app.auth2

import app.di.ServiceProvider
import app.auth.RegistrationApi
import app.auth.RegistrationApi.RegistrationListener
import app.auth.token.SessionStore
import app.boardingpass.dao.BookingRepository as BookingStorage
import app.booking.model.BookingEntity
import app.booking.model.BookingEntity.BookingType
import app.cache.MemoryCache
import app.core.id.AppVersionProvider
import app.core.id.LocaleHelper
import app.flights.FlightsUpdateApi
import logging.LoggerFactory
import logging.Logger2 as LoggerInterface
import app.version.LoadingIndicator
import com.renrilor.android.Renrilor
import com.renrilor.android.models.BookingIdentificationModel
import com.renrilor.android.models.SegmentModel
import com.renrilor.android.models.request.FlightRequestBookingModel
import com.renrilor.android.models.request.FlightRequestMobileModel
import com.renrilor.android.models.request.FlightRequestModel
import com.renrilor.android.models.response.FlightsUpdateResponse
import com.renrilor.android.network.ApiCallback
import java.time.LocalDateTime
import kotlin.jvm.Volatile
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class FlightSyncRepository(
    private val bookingStorage: BookingStorage,
    private val flightsUpdateApi: FlightsUpdateApi,
    private val sharedPrefsApi: SessionStore,
    private val memCache: MemoryCache,
    private val loggerInterface: LoggerInterface
) : RegistrationApi {

    // Booking type codes expected by the flights update request
    private fun toRequestType(it: BookingType?): Int {
        // TOUR_OPERATOR gives 3, GDS or AMADEUS give 4, and DEFAULT or a missing type gives 1.
        return when (it) {
            BookingType.TOUR_OPERATOR -> 3
            BookingType.GDS, BookingType.AMADEUS -> 4
            BookingType.DEFAULT, null -> 1
        }
    }

    /**
     * Keeps the caller's listener and the owning repository so it can reach the repository's
     * private session store, cache and logger; submitRequest creates one instance per request.
     */
    class FlightsUpdateCallback(private val listener: RegistrationListener?, private val repository: FlightSyncRepository) :
        ApiCallback.CallbackListener {

        override fun onSuccess(response: Any?) {
            val flightResponse = response as FlightsUpdateResponse
            // The timestamp is saved asynchronously on the application scope, so the save may
            // finish after the listener has already been called.
            Renrilor.applicationScope.launch {
                repository.sharedPrefsApi.saveValueWithTimestamp(flightResponse.timeOfResponse)
            }

            val responseQuery = flightResponse.flightInformation
            responseQuery.forEach {
                // The offer id is compared case-insensitively. Only a segment that also carries a
                // confirmation id clears the pending offer and records that confirmation id.
                if (it.offerId != null && it.offerId.equals(repository.memCache.getOfferId(), true) && it.confirmationId != null) {
                    repository.memCache.setOfferId(null)
                    repository.memCache.addConfirmationId(it.confirmationId)
                }
            }
            // Offset date-times are set on every segment before the list is published, so
            // findSegments never sees unprocessed entries.
            responseQuery.forEach { it.setOffsetDateTimes() }

            cachedSegments = responseQuery

            val isEmptyFlightInformation = responseQuery.isEmpty()
            // An empty response reports two empty strings, the same as register's no-booking case.
            // Otherwise only the first segment's locator and last name reach the listener.
            if(isEmptyFlightInformation) {
                listener?.onSuccess("", "")
            } else {
                listener?.onSuccess(responseQuery[0].recordLocator, responseQuery[0].lastname)
            }
            LoadingIndicator.getInstance().decrement()
        }

        override fun onError(code: Int, msg: String) {
            // The indicator is decremented before logging and notifying, so it stays balanced with
            // submitRequest's increment.
            LoadingIndicator.getInstance().decrement()
            this.repository.loggerInterface.log(-1, null, "FlightsUpdateApi: message=$msg code=$code", FlightSyncRepository::class.java.name)
            this.listener?.onError(code, msg)
        }
    }

    override fun register(listener: RegistrationListener?) {
        // runBlocking blocks the calling thread while both storage lookups run.
        runBlocking {
            val earliestFlight = bookingStorage.findEarliestIrregularFlight()
            val nextBooking = bookingStorage.findNextBookingAfter(LocalDateTime.now())

            // With no stored booking, the cache is cleared and success is reported with empty
            // values, without any network call.
            if(nextBooking == null && earliestFlight == null) {
                cachedSegments = emptyList()
                listener?.onSuccess("", "")
            } else {
                // If the earliest irregular flight and the next booking share a booking code, only
                // one entry is sent, the earliest-flight one, because it comes first in the list.
                val bookings = listOfNotNull(earliestFlight, nextBooking).distinctBy { it.bookingCode }
                val request = bookings.map { it.toBookingRequest() }
                submitRequest(buildRequest(request), listener)
            }
        }
    }

    fun findSegments(recordLocator: String?, lastName: String?, confirmationId: String? = null): List<SegmentModel> {
        // Locator plus last name take priority, and confirmationId is used only when either of
        // them is null or blank. For example, ("ABC123", "", "C1") filters by C1. Matching is
        // exact and case-sensitive.
        return if (!recordLocator.isNullOrBlank() && !lastName.isNullOrBlank()) {
            cachedSegments.filter {
                it.recordLocator == recordLocator && it.lastname == lastName
            }
        } else if (!confirmationId.isNullOrBlank()) {
            cachedSegments.filter { it.confirmationId == confirmationId }
        } else {
            emptyList()
        }
    }

    fun requestBooking(request: RegistrationApi.RegistrationRequest?, listener: RegistrationListener?) {
        // A null request returns without ever calling the listener.
        if (request == null) return

        // When an email is present, the short constructor gets only the retry count and the email.
        // Otherwise the full constructor is used, and its email argument is then null.
        val identificationModel = request.email?.let {
            BookingIdentificationModel(request.retryCount, it)
        } ?: BookingIdentificationModel(
            request.retryCount,
            request.firstName,
            request.lastName,
            request.street,
            request.city,
            request.zipCode,
            request.country,
            request.phone,
            request.email
        )

        val bookings = listOf(identificationModel.toIdentificationRequest())
        submitRequest(buildRequest(bookings), listener)
    }

    private fun buildRequest(collection: Collection<FlightRequestBookingModel>) =
        FlightRequestModel(
            null,
            LocaleHelper.locale.language,
            FlightRequestMobileModel(null, AppVersionProvider().version, "android"),
            collection,
            null
        )

    private fun BookingIdentificationModel.toIdentificationRequest() = FlightRequestBookingModel(
        this.recordLocator,
        this.lastName,
        this.bookingType,
        this.operationNumber,
        this.firstName,
        this.gender,
        this.tourOperatorId,
        this.tourOperatorName,
        this.confirmationId,
        this.offerId
    )

    private fun submitRequest(model: FlightRequestModel, listener: RegistrationListener?) {
        LoadingIndicator.getInstance().increment()
        this.flightsUpdateApi.sendRequest(model, FlightsUpdateCallback(listener, this))
    }

    private fun BookingEntity.toBookingRequest(): FlightRequestBookingModel {
        // The tour operator booking code goes into the slot that toIdentificationRequest fills
        // with operationNumber, and the identification-only fields stay null.
        return FlightRequestBookingModel(
            this.bookingCode,
            this.lastName,
            toRequestType(this.bookingType),
            this.tourOperatorBookingCode,
            null,
            null,
            null,
            null,
            null,
            null
        )
    }

    companion object {
        @Volatile
        var cachedSegments: List<SegmentModel> = emptyList()

        @JvmStatic
        fun create(): FlightSyncRepository {
            return FlightSyncRepository(
                bookingStorage = ServiceProvider.bookingStorage,
                flightsUpdateApi = FlightsUpdateApi(),
                sharedPrefsApi = SessionStore(),
                memCache = MemoryCache.getInstance(),
                loggerInterface = LoggerFactory.getLogger()
            )
        }

    }
}
