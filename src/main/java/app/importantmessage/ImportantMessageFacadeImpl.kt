/*
 * Keeps a local store of important messages in step with a remote source and derives several
 * message streams from that store. refresh fetches messages, converts them to entities with
 * station lists joined by commas, and replaces the stored set. Each observe method reacts to the
 * store's flow and converts entities back with the station lists split again. Messages without
 * stations feed a general banner, while messages with stations are matched against recent bookings
 * or stored boarding-pass groups. markAsRead changes the stored read flag, which drops that
 * message from every unread-only stream on its next emission.
 */
package app.importantmessage

import app.account.model.Failure
import app.account.model.Success
import app.boardingpass.dao.DataRepository
import app.boardingpass.dao.GroupStore
import app.boardingpass.dao.IdStore
import app.bookings.filterRecent
import app.bookings.toBookingModels
import app.booking3.Booking
import app.booking.model.BoardingPassGroup
import app.bookings.BookingsDatabaseHolder
import logging.Logger2
import logging.LoggerFactory
import app.mytrips.MessageComparators
import com.bravaren.v2.app.core.domain.model.FlightDirection
import importantmessage.ImportantMessage as ImportantMessage2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * The boarding-pass store and the logger have defaults, so callers only need to supply the message
 * store, the remote source and the booking store.
 */
class ImportantMessageFacadeImpl(
    private val importantMessageDao: IdStore,
    private val importantMessageApi: AemDataSource,
    private val bookingDao: GroupStore,
    private val boardingPassDao: DataRepository = BookingsDatabaseHolder.getDatabase().dataRepository(),
    private val logger: Logger2 = LoggerFactory.createLogger()
) : ImportantMessageRepository {

    override suspend fun markAsRead(id: Int) {
        importantMessageDao.markAsRead(id)
    }

    override fun messages(): Flow<List<ImportantMessage2>> {
        val flow = importantMessageDao.observeAll()

        return flow {
            flow.collect {
                // Only messages with station filters are listed here. Messages without them are
                // handled by observeImportantMessage.
                val availableMsgs = it.filter { it.filterStations.isNotEmpty() }
                // The filter tests the raw comma-joined string, so a value like "," is kept here
                // even though splitting it yields an empty station list.
                emit(availableMsgs.map { converter.entityToMessage(it) })
            }
        }
    }

    /**
     * Emits null when no stored message qualifies. Because the upstream store flow drives it, a
     * new value is emitted on every store change, including a change made by markAsRead.
     */
    override fun observeImportantMessage(): Flow<ImportantMessage2?> {
        val flow = importantMessageDao.observeAll()

        return flow {
            flow.collect {
                val newestMessage = it
                    .filter { msg -> msg.importance == ImportantMessage2.Importance.HIGH }
                    .filter { it.filterStations.isEmpty() }
                    .filterNot { it.isRead }
                    .maxWithOrNull(compareBy { it.date })
                emit(newestMessage?.let { converter.entityToMessage(it) })
            }
        }
    }

    override fun observeMyTripsMessage(): Flow<ImportantMessage2?> {
        // This stream is rebuilt from the booking store on each emission, so the badge also reacts
        // to changes in bookings and not only to changes in messages.
        val bookings = bookingDao.getAll()
            .map { it.filterRecent() }
            .map { it.toBookingModels() }

        // combine waits until both the message flow and the booking flow have emitted once, then
        // recomputes whenever either of them changes.
        return importantMessageDao.observeAll().combine(bookings) { messages: List<app.booking.model.ImportantMessage2>,
            recentBookings: List<Booking> ->
            val orderedBookings = recentBookings.sortedWith(MessageComparators.bookingOrder)

            // Earliest matching booking first, then the newest message.
            val importantMessageComparator = Comparator<ImportantMessage2> { lhs, rhs ->
                val lhsBookingIndex = orderedBookings.indexOfFirst { converter.matches(it, lhs) }
                // indexOfFirst would return -1 for a message without a match, but such messages
                // are filtered out before sorting. For example, a message matching only booking 0
                // sorts ahead of one matching booking 1, whatever their dates. When two messages
                // share a booking index, comparing rhs to lhs puts the later date first.
                val rhsBookingIndex = orderedBookings.indexOfFirst { converter.matches(it, rhs) }

                (lhsBookingIndex compareTo rhsBookingIndex)
                    .takeIf { it != 0 }
                    ?: (rhs.date compareTo lhs.date)
            }

            // The steps run lazily, and the matching filter runs before sortedWith. As a result,
            // only messages tied to some booking are ordered, and firstOrNull returns null when
            // none remain.
            messages.asSequence()
                .filter { it.importance == ImportantMessage2.Importance.HIGH }
                .filterNot { it.filterStations.isEmpty() }
                .filter { it.isRead.not() }
                .map { converter.entityToMessage(it) }
                .filter { message ->
                    orderedBookings.any { converter.matches(it, message) }
                }
                .sortedWith(importantMessageComparator)
                .firstOrNull()
        }
    }

    override fun observeBoardingMessage(): Flow<ImportantMessage2?> {
        // Each stored boarding pass is reduced to its group. A match against any one of the groups
        // is enough to keep a message.
        val groups = boardingPassDao.observeAll().map { list -> list.map { it.group } }

        return importantMessageDao.observeAll().combine(groups) { messages, boardingPassGroups ->
            // Same rules as the my-trips badge, matched against the stations of the stored
            // boarding passes; the newest message wins.
            messages.asSequence()
                .filter { it.importance == ImportantMessage2.Importance.HIGH }
                .filterNot { it.filterStations.isEmpty() }
                .filter { it.isRead.not() }
                .map { converter.entityToMessage(it) }
                .filter { message -> boardingPassGroups.any { converter.matches(it, message) } }
                .maxWithOrNull(compareBy { it.date })
        }
    }

    /**
     * On Failure nothing is written, so the previously stored messages stay. If conversion or
     * replaceMessages throws, the exception is logged and swallowed, and refresh still returns
     * normally.
     */
    override suspend fun refresh() {
        when (val result = importantMessageApi.getImportantMessages()) {
            is Success -> try {
                val messages = result.value.map { converter.toEntity(it) }
                importantMessageDao.replaceMessages(messages)
            } catch (e: Exception) {
                logger.error(e, "unexpected error: ${e.message}", "ImportantMessageFacade.syncMessages")
            }

            is Failure -> result.value
        }
    }

    companion object converter {
        private fun entityToMessage(entity: app.booking.model.ImportantMessage2): ImportantMessage2 = entity.let {
            // Empty pieces are dropped, so "" becomes an empty list and "AMS,,LHR" becomes [AMS,
            // LHR].
            val stations = it.filterStations.split(",").filter { it.isNotEmpty() }
            ImportantMessage2(messageId = it.messageId,
                index = it.index,
                date = it.date,
                importance = it.importance,
                headline = it.headline,
                description = it.description,
                filterStations = stations,
                filterFlightDirection = it.filterFlightDirection,
                read = it.isRead)
        }

        fun matches(booking: Booking, message: ImportantMessage2): Boolean {
            return booking.matchesDirection(
                message.filterStations,
                message.filterFlightDirection
            )
        }

        /**
         * OUTBOUND checks only the departure code and INBOUND only the arrival code. With no
         * direction, either code may match.
         */
        fun matches(group: BoardingPassGroup, message: ImportantMessage2): Boolean {
            val departure = group.departureStation.threeLetterCode
            val arrival = group.arrivalStation.threeLetterCode
            return when (message.filterFlightDirection) {
                FlightDirection.OUTBOUND -> departure in message.filterStations
                FlightDirection.INBOUND -> arrival in message.filterStations
                null -> departure in message.filterStations || arrival in message.filterStations
            }
        }

        // Without a direction, a match in either direction counts.
        private fun Booking.matchesDirection(
            references: List<String>,
            direction: FlightDirection?
        ): Boolean {
            // OUTBOUND holds when any filter station equals the departure airport of any journey
            // in the booking. INBOUND does the same check against the final airport of each
            // journey.
            return when (direction) {
                FlightDirection.OUTBOUND -> references.any { it in journeys.map { journey -> journey.departureAirportTlc } }
                FlightDirection.INBOUND -> references.any { it in journeys.map { journey -> journey.finalAirportTlc } }
                null -> matchesDirection(
                    references,
                    FlightDirection.OUTBOUND
                ) || matchesDirection(references, FlightDirection.INBOUND)
            }
        }

        fun toEntity(message: ImportantMessage2): app.booking.model.ImportantMessage2 = message.let {
            // An empty station list is stored as "", which observeImportantMessage treats as a
            // message without stations. A station code that contains a comma would come back split
            // into two codes.
            val stations = it.filterStations.joinToString(",")
            app.booking.model.ImportantMessage2(messageId = it.messageId,
                index = it.index,
                date = it.date,
                importance = it.importance,
                headline = it.headline,
                description = it.description,
                filterStations = stations,
                filterFlightDirection = it.filterFlightDirection,
                isRead = it.read)
        }
    }
}
