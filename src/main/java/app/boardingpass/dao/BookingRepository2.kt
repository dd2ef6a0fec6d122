/*
 * Reads and writes stored bookings through three per-table streams and one bulk insert, all left
 * abstract for subclasses to supply. The read path combines the plan, journey and segment streams.
 * It groups segments under the journey with the same journey number, attaches each journey's
 * baggage from the database's remote source, and sorts the result. The write path does the
 * reverse, flattening each booking into per-table lists for insertBookingData.
 */
package app.boardingpass.dao

import app.booking.model.BaggageItemEntity
import app.booking.model.BaggageOverviewEntity
import app.booking.model.BaggagePassengerEntity
import app.booking.model.TravelPlanEntity
import app.booking.model.TravelPlanJourneyEntity
import app.booking.model.TravelPlanJourneyWithRelations
import app.booking.model.TravelPlanSegmentEntity
import app.booking.model.TravelPlanWithRelations
import app.booking.model.sortJourneys
import com.bravaren.v2.app.core.data.storage.BookingsDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

abstract class BookingRepository2(
    db: BookingsDatabase,
) {
    /**
     * Used only by observeBooking, where findBaggage runs once per journey every time any of the
     * three combined streams emits.
     */
    private val dao = db.remoteSource()

    abstract fun saveSegments(bookingCodes: List<String>)

    abstract fun deleteBooking(bookingCode: String)

    abstract fun observeJourneys(bookingCode: String): Flow<TravelPlanEntity?>

    abstract fun observeTravellers(bookingCode: String): Flow<List<TravelPlanJourneyEntity>>

    abstract fun observeServices(bookingCode: String): Flow<List<TravelPlanSegmentEntity>>

    // Journeys without segments are dropped; the booking is null when none are left.
    fun observeBooking(bookingCode: String): Flow<TravelPlanWithRelations?> =
        combine(
            observeJourneys(bookingCode),
            observeTravellers(bookingCode),
            observeServices(bookingCode),
        ) { reservation, journeys, segments ->
            if (reservation == null || journeys.isEmpty() || segments.isEmpty()) return@combine null
            // Grouping must filter before sorting, because FirstSegmentComparator calls first() on
            // each group's segments and would throw on an empty one; with journeys 1 and 2 but
            // segments only for journey 1, group 2 is dropped before the sort.
            val groups =
                journeys
                    .map { journey ->
                        TravelPlanJourneyWithRelations(
                            journey = journey,
                            segments =
                                segments
                                    .filter { service -> service.journeyNumber == journey.journeyNumber }
                                    .sortedWith(SortKeyComparator()),
                            baggageOverview = dao.findBaggage(bookingCode, journey.journeyNumber),
                        )
                    }.filter { group -> group.segments.isNotEmpty() }
                    .sortedWith(FirstSegmentComparator())
            if (groups.isEmpty()) null else TravelPlanWithRelations(reservation, groups)
        }

    /**
     * Each booking gets its own insertBookingData call, so an empty array writes nothing.
     */
    open suspend fun saveBookings(bookings: Array<TravelPlanWithRelations>) {
        bookings.forEach { booking ->
            val journeys = booking.sortJourneys().map { it.journey }
            // Segments follow the sorted journey order, and within a journey they keep the order
            // held in the booking.
            val segments =
                booking
                    .sortJourneys()
                    .flatMap { it.segments }
            // Journeys without a baggage overview add nothing here or to the passenger and item
            // lists below.
            val overviews =
                booking.journeys
                    .mapNotNull { it.baggageOverview?.overview }
            val passengers =
                booking.journeys
                    .mapNotNull { it.baggageOverview?.passengers }
                    .map { passengers -> passengers.map { it.passenger } }
                    .flatten()
            // Items of every passenger in every overview end up in one flat list.
            val items =
                booking.journeys
                    .mapNotNull { it.baggageOverview?.passengers }
                    .map { passengers -> passengers.flatMap { it.items } }
                    .flatten()
            insertBookingData(
                travelPlan = booking.travelPlan,
                journeys = journeys,
                segments = segments,
                overviews = overviews,
                passengers = passengers,
                items = items,
            )
        }
    }

    abstract suspend fun insertBookingData(
        travelPlan: TravelPlanEntity,
        journeys: List<TravelPlanJourneyEntity>,
        segments: List<TravelPlanSegmentEntity>,
        overviews: List<BaggageOverviewEntity>,
        passengers: List<BaggagePassengerEntity>,
        items: List<BaggageItemEntity>,
    )
}
