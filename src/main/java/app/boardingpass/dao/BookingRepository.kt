/*
 * Keeps a local store of bookings in step with server data and answers queries over it, using two
 * DAOs from the bookings database: one for pending Booking records and a group store for bookings
 * with their journeys and segments. Saving individual bookings first removes stored rows for the
 * incoming codes, then maps and stores the new groups. Lookups load all snapshots or journeys and
 * pick the earliest matching segment or journey. The observing flow leaves out, and deletes,
 * bookings that have no journeys.
 */
package app.boardingpass.dao

import app.booking.model.Booking
import app.booking.model.BookingCodes
import app.booking.model.BookingEntity
import app.booking.model.BookingWithJourneys
import app.booking.model.JourneyEntity
import app.booking.model.JourneyWithSegments
import app.bookings.hasSegmentAfter
import com.bravaren.v2.app.core.data.storage.BookingsDatabase
import app.mytrips.BookingMapper
import com.bravaren.v2.feature.mytrips.data.model.IndividualBookingResponseModel
import java.time.LocalDateTime
import java.time.OffsetDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform

abstract class BookingRepository(bookingsDatabase: BookingsDatabase) {
    private val bookingDao: PendingBookingDao = bookingsDatabase.pendingBookingDao()
    val itineraryDao: GroupStore = bookingsDatabase.groupStore()

    /**
     * Deletes bookings, then journeys, then segments for the same codes, as three separate DAO
     * calls.
     */
    open suspend fun removeItineraries(keys: Set<String>) {
        val codes = keys.toList()
        itineraryDao.deleteBookings(codes)
        itineraryDao.deleteJourneys(codes)
        itineraryDao.deleteSegments(codes)
    }

    open suspend fun findNextBookingAfter(
        time: LocalDateTime
    ): BookingEntity? {
        // first() takes a single current emission of every stored booking. AMADEUS bookings are
        // skipped, and the segment with the earliest arrival strictly after time decides which
        // booking is returned. For example, with time 11:00 and segments arriving at 10:00 and
        // 12:00, the 12:00 segment's booking is returned. The result is null when no segment
        // qualifies.
        val snapshots = itineraryDao.getAll().first()
        return snapshots.asSequence()
            .filter { it.booking.bookingType != BookingEntity.BookingType.AMADEUS }
            .flatMap { it.journeys }
            .flatMap { it.segments }
            .filter { it.arrivalTimeLocal.isAfter(time) }
            .minByOrNull { it.arrivalTimeLocal }
            ?.let { next ->
                snapshots.firstOrNull { it.booking.bookingCode == next.bookingCode }
            }?.booking
    }

    open suspend fun findEarliestIrregularFlight(): BookingEntity? {
        val summaries = itineraryDao.getAllJourneys()
        // Only IRREG journeys count, and the one with the earliest arrival wins. A missing booking
        // row for its code also yields null.
        val earliest = summaries
            .filter { it.journeyStatus == JourneyEntity.JourneyStatus.IRREG }
            .minByOrNull { it.arrivalTimeLocal }
            ?: return null
        return itineraryDao.getBookingsByCodes(listOf(earliest.bookingCode)).firstOrNull()
    }

    open fun observeItinerarySummaries(): Flow<List<BookingWithJourneys>> {
        return itineraryDao.observeBookings()
                .transform { snapshots ->
                    val bookings = snapshots.mapNotNull { snapshot ->
                        val grouped = itineraryDao.getJourneysWithSegments(snapshot.bookingCode)
                            .entries
                            .map { (summary, segments) -> JourneyWithSegments(summary, segments) }
                        // A snapshot with no grouped journeys is left out of the emitted list, and
                        // its code is passed to deleteBookings.
                        if (grouped.isEmpty()) {
                            itineraryDao.deleteBookings(listOf(snapshot.bookingCode))
                            null
                        } else {
                            BookingWithJourneys(snapshot, grouped)
                        }
                    }
                    emit(bookings)
                }
                .flowOn(Dispatchers.IO)
    }

    open suspend fun findUnlinkedBookingsEndedBefore(time: OffsetDateTime): Set<BookingCodes> {
        val snapshots = itineraryDao.getAll().first()
        // Bookings with any segment after time are dropped, and each remaining booking becomes a
        // pair of its booking code and tour operator code.
        val currentKeys = snapshots.filterNot {
            it.hasSegmentAfter(time)
        }.map { snapshot ->
            BookingCodes(snapshot.booking.bookingCode, snapshot.booking.tourOperatorBookingCode)
        }
        val notLinkedToAccount = itineraryDao.getBookingCodesByLinkedToAccount(false)
        // Keep only the current keys of bookings not linked to the account
        return currentKeys.filter { it in notLinkedToAccount }.toSet()
    }

    /**
     * Acts on the pending-booking DAO, not on the group store used by the other methods.
     */
    fun clearBookings() = bookingDao.clear()

    open suspend fun getBookingCodesWithEmptyLastName() = itineraryDao.getBookingCodesWithEmptyLastName().toSet()

    open suspend fun findBookingCodesByTourOperatorBookingCode(tourOperatorBookingCode: String) = itineraryDao.getBookingCodesByTourOperatorBookingCode(tourOperatorBookingCode).toSet()

    fun getAllBookings() = bookingDao.getAll()

    fun saveBooking(booking: Booking) {
        bookingDao.insert(booking)
    }

    open suspend fun saveIndividualBookings(bookings: List<IndividualBookingResponseModel>) {
        // Duplicate keys collapse into one. removeItineraries is skipped for an empty input, but
        // saveGroups still runs.
        val keys = bookings.map { it.bookingInfo.code }.toSet()
        if (keys.isNotEmpty()) {
            removeItineraries(keys)
        }
        // A response that BookingMapper maps to null is dropped, yet its code was already removed
        // above, so that booking ends up deleted rather than updated.
        val appointments = bookings.mapNotNull {
            BookingMapper.toBooking(it)
        }
        // Every mapped group goes to the store in one call, which still runs when the list is
        // empty.
        itineraryDao.saveGroups(*appointments.toTypedArray())
    }

}
