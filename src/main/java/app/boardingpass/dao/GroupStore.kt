package app.boardingpass.dao

import app.booking.model.Booking
import app.booking.model.BookingEntity
import app.booking.model.BookingWithJourneys
import app.booking.model.JourneyWithSegments
import app.booking.model.SegmentEntity
import kotlinx.coroutines.flow.Flow

interface GroupStore {
    val all: Flow<List<BookingWithJourneys>>

    fun observeSnapshots(): Flow<List<BookingWithJourneys>?>
    suspend fun setEnabled(enabled: Boolean)
    suspend fun updateAll(entity: List<BookingEntity>)
    fun getCountsByKey(query: String): Map<String, Int>
    suspend fun removeByKey(key: String)
    suspend fun insertAll(entity: List<BookingWithJourneys>)
    suspend fun deleteAll(entity: List<BookingWithJourneys>)
    fun mapToDisplay(item: List<BookingWithJourneys>): List<Booking>
    suspend fun refresh()
    suspend fun clearGroups()
    suspend fun saveGroup(key: BookingEntity, bookings: List<JourneyWithSegments?>, instructions: List<SegmentEntity?>)

    /**
     * Each group is saved with its own saveGroup call; with no arguments nothing is saved.
     */
    suspend fun saveGroups(vararg groups: BookingWithJourneys) {
        groups.forEach { group ->
            val bookings = group.journeys.map { it.journey }
            // Segments from all journeys are merged into one list, so saveGroup does not receive
            // which journey each segment belongs to.
            val segments = group.journeys.flatMap { it.segments }
            saveGroup(group.booking, bookings, segments)
        }
    }
}
