/*
 * Declares storage for bookings with their journeys and segments, which are queried and deleted by
 * booking code. Each read returns either a Flow, a suspend result or a plain result. saveGroups is
 * the only default method. It turns each BookingWithJourneys into the booking, journey list and
 * segment list that saveGroup takes.
 */
package app.boardingpass.dao

import app.booking.model.BookingCodes
import app.booking.model.BookingEntity
import app.booking.model.BookingWithJourneys
import app.booking.model.JourneyEntity
import app.booking.model.SegmentEntity
import kotlinx.coroutines.flow.Flow

interface GroupStore {
    fun getAll(): Flow<List<BookingWithJourneys>>

    fun observeBookings(): Flow<List<BookingEntity>>
    suspend fun getBookingCodesByLinkedToAccount(linked: Boolean): List<BookingCodes>
    suspend fun deleteBookings(bookingCodes: List<String>)
    suspend fun deleteJourneys(bookingCodes: List<String>)
    suspend fun deleteSegments(bookingCodes: List<String>)
    fun getJourneysWithSegments(bookingCode: String): Map<JourneyEntity, List<SegmentEntity>>
    suspend fun getBookingCodesByTourOperatorBookingCode(tourOperatorBookingCode: String): List<String>
    fun getBookingsByCodes(bookingCodes: List<String>): List<BookingEntity>
    suspend fun getAllJourneys(): List<JourneyEntity>
    suspend fun getBookingCodesWithEmptyLastName(): List<BookingCodes>
    suspend fun saveGroup(booking: BookingEntity, journeys: List<JourneyEntity>, segments: List<SegmentEntity>)

    /**
     * Groups are saved one by one in argument order, and with no arguments nothing is saved.
     */
    suspend fun saveGroups(vararg groups: BookingWithJourneys) {
        groups.forEach { group ->
            val journeys = group.journeys.map { it.journey }
            // The segments of all journeys of one booking are merged into one flat list, so
            // saveGroup receives no grouping of segments by journey.
            val segments = group.journeys.flatMap { it.segments }
            saveGroup(group.booking, journeys, segments)
        }
    }
}
