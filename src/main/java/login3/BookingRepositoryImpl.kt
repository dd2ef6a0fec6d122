/*
 * Serves the user's trips by combining a local booking store with a remote lookup. The two observe
 * methods map the store's booking stream into Booking lists and suppress repeated equal lists.
 * searchBookings checks connectivity, queries MyTripsApi with the code and last name, and maps
 * each remote error to an add-trip error. On success it stores the bookings that have journeys,
 * then splits them into recent and other lists.
 */
package login3

import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.addtrip.AddTripState
import app.boardingpass.dao.BookingRepository as BookingStorage
import app.booking.model.BookingWithJourneys
import app.booking.removal.BookingRemovalError
import app.bookings.filterNotRecent
import app.bookings.filterRecent
import app.bookings.toBookingModels
import app.mytrips.BookingMapper
import app.mytrips.MyTripsApi
import app.booking3.Booking
import app.network.client.ToggleState
import com.bravaren.v2.app.core.domain.model.MyTripsAddTripResult
import com.bravaren.v2.feature.mytrips.data.model.BookingRetrievalKey
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class BookingRepositoryImpl(
    private val bookingStorage: BookingStorage,
    private val myTripsApi: MyTripsApi,
    private val networkState: ToggleState
) : BookingRepository {

    /**
     * Each list the store emits goes through filterNotRecent and then toBookingModels;
     * distinctUntilChanged drops a list equal to the previous one.
     */
    override fun recentBookings(): Flow<List<Booking>> {
        return bookingStorage.observeItinerarySummaries()
            .pastOnly()
            .toBookings()
            .distinctUntilChanged()
    }

    /**
     * Same pipeline as recentBookings, but each emitted list is filtered with filterRecent
     * instead.
     */
    override fun upcomingBookings(): Flow<List<Booking>> {
        return bookingStorage.observeItinerarySummaries()
            .upcomingOnly()
            .asBookings()
            .distinctUntilChanged()
    }

    override suspend fun searchBookings(
        bookingCode: String,
        lastName: String
    ): Result2<MyTripsAddTripResult, AddTripState.AddTripError> {
        // Runs before any request, so a known offline state costs no network call; the separate
        // isOffline check only runs after the request has failed.
        if (networkState.isDefinitelyOffline()) {
            return Failure(AddTripState.AddTripError.OFFLINE)
        }
        val key = BookingRetrievalKey(bookingCode, lastName)
        val response = myTripsApi.getBooking(key)
        return when (response) {
            is Failure -> {
                // A failed request while the network state reports offline is shown as offline.
                if (networkState.isOffline()) {
                    return Failure(AddTripState.AddTripError.OFFLINE)
                }
                // This when has no else branch, so a new BookingRemovalError value must be mapped
                // here before it compiles; NETWORK_UNKNOWN and UNKNOWN_RECOVERABLE both become
                // UNKNOWN.
                val error = when (response.value) {
                    BookingRemovalError.ERROR_TYPE_NOT_SUPPORTED -> AddTripState.AddTripError.TYPE_NOT_SUPPORTED
                    BookingRemovalError.BOOKING_NOT_FOUND -> AddTripState.AddTripError.BOOKING_NOT_FOUND
                    BookingRemovalError.MORE_THAN_ONE_BOOKING_FOUND -> AddTripState.AddTripError.MORE_THAN_ONE_BOOKING_FOUND
                    BookingRemovalError.NETWORK_TIMEOUT -> AddTripState.AddTripError.TIMEOUT
                    BookingRemovalError.NETWORK_UNKNOWN -> AddTripState.AddTripError.UNKNOWN
                    BookingRemovalError.BOOKING_IS_FREE_MIDDLE_SEAT -> AddTripState.AddTripError.BOOKING_IS_FREE_MIDDLE_SEAT
                    BookingRemovalError.BOOKING_IS_GROUP_BOOKING -> AddTripState.AddTripError.BOOKING_IS_GROUP_BOOKING
                    BookingRemovalError.UNKNOWN_RECOVERABLE -> AddTripState.AddTripError.UNKNOWN
                }
                Failure(error)
            }
            is Success -> {
                // Only bookings that contain journeys are kept.
                val bookingModels = response.value.bookings
                    ?.filter { !it.journeys.isNullOrEmpty() } ?: return Failure(AddTripState.AddTripError.BOOKING_NOT_FOUND)
                // Reached when the response has a list but none of its bookings has journeys; a
                // null list already returned through the elvis above.
                if (bookingModels.isEmpty()) {
                    return Failure(AddTripState.AddTripError.BOOKING_NOT_FOUND)
                }
                // Saving happens before mapping, so a booking that BookingMapper.toBooking turns
                // into null is still stored.
                bookingStorage.saveIndividualBookings(bookingModels)
                // One timestamp is taken so both filters compare against the same instant.
                val now = OffsetDateTime.now()
                val bookings = bookingModels.mapNotNull { bookingModel ->
                    BookingMapper.toBooking(bookingModel)
                }
                val addedBookings = bookings.filterRecent(now)
                val otherBookings = bookings.filterNotRecent(now)
                Success(
                    MyTripsAddTripResult(
                        addedBookings.toBookingModels(),
                        otherBookings.toBookingModels()
                    )
                )
            }
        }
    }

    /**
     * Calls filterNotRecent with no time argument, unlike searchBookings, which passes its own
     * timestamp.
     */
    private fun Flow<List<BookingWithJourneys>>.pastOnly() =
        map { it.filterNotRecent() }

    private fun Flow<List<BookingWithJourneys>>.toBookings() =
        map { it.toBookingModels() }

    private fun Flow<List<BookingWithJourneys>>.upcomingOnly() =
        map { it.filterRecent() }

    private fun Flow<List<BookingWithJourneys>>.asBookings() =
        map { it.toBookingModels() }
}
