/*
 * Turns live booking, important-message, boarding-pass-group and sync-status streams into one
 * my-trips screen state. The trips flow recomputes everything whenever any source emits. Upcoming
 * bookings become cards with route summaries, dates and quick actions. Recent bookings are grouped
 * by the year of their earliest departure. The companion object holds stateless helpers that
 * classify a booking by its journeys and derive destination images and check-in, boarding-pass,
 * irregularity and message actions. Refreshing is started separately through setSyncEnabled, and
 * its progress reaches observers only through the sync repository's combinedState inside trips.
 */
package app.mytrips

import app.boarding.BoardingPassGroup
import app.boardingpass.BoardingPassGroupsRepository
import app.booking3.Booking
import app.booking3.Journey
import app.core.id.DateFormatHelper
import app.core.network.destinationImageUrl
import app.core.network.ImageSize
import app.importantmessage.ImportantMessageFacadeImpl
import app.importantmessage.ImportantMessageRepository
import app.mytrips2.MyTripsRepositoryApi
import app.travel2.BoardingPassQuickAction
import app.travel2.BookingTrackingInfo
import app.travel2.CheckInAvailability2
import app.travel2.Destinations
import app.travel2.ImportantMessageQuickAction
import app.travel2.IrregQuickAction
import app.travel2.RecentTripUiModel
import app.travel2.RecentTripsUiModel
import app.travel2.TripSpeciality
import app.travel2.UpcomingTripUiModel
import com.bravaren.v2.app.core.domain.model.AirportShortInfo
import com.bravaren.v2.app.core.domain.model.BookingVariant
import com.bravaren.v2.app.core.domain.model.FlightDirection
import importantmessage.ImportantMessage as ImportantMessage2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import login3.BookingRepository
import java.time.Duration
import java.time.LocalDateTime
import java.time.OffsetDateTime

/**
 * The three repositories are used only to build the trips flow when the object is constructed, so
 * they are not kept as properties. The sync API and the date formatter are kept because later
 * calls need them.
 */
class MessageComparators(
        bookingsRepository: BookingRepository,
        importantMessageRepository: ImportantMessageRepository,
        boardingPassGroupsRepository: BoardingPassGroupsRepository,
        private val myTripsSync: MyTripsRepositoryApi,
        private val dateTimeFormatter: DateFormatHelper,
) {

    /**
     * Refreshes upcoming trips first, passing the flag, and then recent trips. Neither call
     * returns data here; the results show up later through the repositories feeding trips.
     */
    fun setSyncEnabled(enabled: Boolean) {
        myTripsSync.refreshUpcoming(enabled)
        myTripsSync.refreshRecent()
    }

    /**
     * combine emits nothing until each of the five flows has emitted at least once. After that,
     * each new value from any one of them rebuilds the whole state from the latest values of all
     * five, so a changed message list recomputes every upcoming card.
     */
    val trips: Flow<FetchMyTripsState> =
            combine(
                    myTripsSync.combinedState,
                    bookingsRepository.upcomingBookings(),
                    bookingsRepository.recentBookings(),
                    importantMessageRepository.messages(),
                    boardingPassGroupsRepository.observeAll(),
            ) { syncStatus, upcomingBookings, recentBookings, messages, boardingPassGroups ->
                FetchMyTripsState(
                        syncStatus = syncStatus,
                        upcomingTrips = toUpcomingTrips(upcomingBookings, boardingPassGroups, messages),
                        recentTrips = groupByYear(recentBookings),
                )
            }

    /**
     * Builds a card for a past booking. Its travel period is always a date range from the earliest
     * to the latest departure date, even for a one-way booking, where both ends are the same date.
     * Destinations come from the short summary.
     */
    private fun toRecentTrip(booking: Booking): RecentTripUiModel {
        // Sorting by departure makes index 0 the first leg, which the route summary builders rely
        // on when they read journeys by position.
        val journeys = booking.journeys.sortedBy { it.departureTime }
        val bookingVariant = MappingHelper.resolveBookingVariant(booking)
        val minDepartureTime = MappingHelper.earliestJourneyTime(booking).toLocalDate()
        val maxDepartureTime = MappingHelper.latestJourneyTime(booking).toLocalDate()
        val dates = dateTimeFormatter.formatDateRange(minDepartureTime, maxDepartureTime)
        return RecentTripUiModel(
                bookingCode = booking.bookingCode,
                tourOperatorBookingCode = booking.tourOperatorBookingCode,
                bookingType = booking.bookingType,
                lastName = booking.lastName,
                firstName = booking.firstName,
                isMultiJourney = bookingVariant == BookingVariant.MULTI_JOURNEY,
                destinations = MappingHelper.buildShortRouteSummary(bookingVariant, journeys),
                trackingInfo = MappingHelper.toBookingTrackingInfo(booking.trackingInfo),
                isLinkedToAccount = booking.isLinkedToAccount,
                travelPeriod = dates,
        )
    }

    /**
     * Sorts newest first by the reversed bookingOrder, then groups by the year of the earliest
     * departure. groupBy keeps the order in which keys first appear, so the years come out
     * descending: bookings departing in 2023, 2023 and 2021 give the groups "2023" and "2021",
     * with the newest booking first inside each group.
     */
    private fun groupByYear(list: List<Booking>): List<RecentTripsUiModel> {
        return list.sortedWith(bookingOrder.reversed())
                .groupBy { booking -> MappingHelper.earliestJourneyTime(booking).year }
                .map { (year, bookings) ->
                    RecentTripsUiModel(year.toString(), bookings.map(::toRecentTrip))
                }
    }

    /**
     * Builds a card for a future booking, combining dates, route summary, tracking data and every
     * quick action derived from the booking, its boarding-pass groups and the messages.
     */
    private fun toUpcomingTrip(
            booking: Booking,
            groups: List<BoardingPassGroup>,
            messages: List<ImportantMessage2>,
    ): UpcomingTripUiModel {
        val journeys = booking.journeys.sortedBy { it.departureTime }
        val bookingVariant = MappingHelper.resolveBookingVariant(booking)

        // A multi-journey booking shows a date range from its first to its last departure date.
        // Every other variant shows the full date and time of the earliest departure.
        val travelPeriod = when (bookingVariant) {
            BookingVariant.MULTI_JOURNEY -> dateTimeFormatter.formatDateRange(
                    startDate = MappingHelper.earliestJourneyTime(booking).toLocalDate(),
                    endDate = MappingHelper.latestJourneyTime(booking).toLocalDate(),
            )
            else -> dateTimeFormatter.formatDateTime(MappingHelper.earliestJourneyTime(booking))
        }

        // Only two-journey variants get a return value, formatted from the latest departure time.
        // One-way and multi-journey bookings get an empty string. The when covers all four
        // variants, so it needs no else branch.
        val returnDate = when(bookingVariant) {
            BookingVariant.ONE_WAY, BookingVariant.MULTI_JOURNEY -> ""
            BookingVariant.ROUND_TRIP, BookingVariant.OPEN_JAW -> dateTimeFormatter.formatDateTime(MappingHelper.latestJourneyTime(booking))
        }

        return UpcomingTripUiModel(
                bookingCode = booking.bookingCode,
                tourOperatorBookingCode = booking.tourOperatorBookingCode,
                bookingType = booking.bookingType,
                lastName = booking.lastName,
                firstName = booking.firstName,
                isMultiJourney = bookingVariant == BookingVariant.MULTI_JOURNEY,
                destinations = MappingHelper.buildRouteSummary(bookingVariant, journeys),
                trackingInfo = MappingHelper.toBookingTrackingInfo(booking.trackingInfo),
                isLinkedToAccount = booking.isLinkedToAccount,
                outboundTravelPeriod = travelPeriod,
                inboundTravelPeriod = returnDate,
                travelPlanQuickAction = booking.isTravelPlanAvailable,
                boardingPassQuickAction = MappingHelper.buildBoardingPassQuickAction(booking, groups),
                irregQuickAction = MappingHelper.buildIrregQuickAction(booking),
                checkInQuickActions = MappingHelper.buildCheckInQuickActions(booking),
                importantMessageQuickActions = MappingHelper.buildImportantMessageQuickActions(booking, messages),
                speciality = MappingHelper.resolveBookingStatus(booking),
        )
    }

    /**
     * Orders bookings by earliest departure and then by code. Each booking receives only the
     * boarding-pass groups whose bookingCode equals its tour-operator code when one is set, and
     * its own booking code otherwise. The full message list is passed on and filtered per booking
     * later.
     */
    private fun toUpcomingTrips(
            bookings: List<Booking>,
            boardingPassGroups: List<BoardingPassGroup>,
            messages: List<ImportantMessage2>,
    ): List<UpcomingTripUiModel> {
        return bookings.sortedWith(bookingOrder).map { booking ->
            toUpcomingTrip(
                    booking = booking,
                    groups = boardingPassGroups.filter { group ->
                        group.bookingCode == (booking.tourOperatorBookingCode ?: booking.bookingCode)
                    },
                    messages = messages,
            )
        }
    }

    /**
     * Named companion object. Its private helpers are reachable from the outer class and are also
     * called with the MappingHelper qualifier.
     */
    companion object MappingHelper {
        /**
         * Orders by earliest departure time. bookingCode breaks ties between bookings that depart
         * at the same moment, so the order is stable across emissions.
         */
        val bookingOrder = compareBy<Booking>({ MappingHelper.earliestJourneyTime(it) }, { it.bookingCode })

        /**
         * Classifies by journey count, reading journeys in the order the booking holds them. One
         * journey is one-way. Two journeys are a round trip when the second departs from the
         * airport where the first ended, as in A→B then B→A, and open-jaw otherwise, as in A→B
         * then C→A. Any other count, including zero, is multi-journey.
         */
        private fun resolveBookingVariant(booking: Booking): BookingVariant =
                when {
                    booking.journeys.size == 1 -> BookingVariant.ONE_WAY
                    booking.journeys.size == 2 && booking.journeys[1].departureAirportTlc != booking.journeys[0].finalAirportTlc -> BookingVariant.OPEN_JAW
                    booking.journeys.size == 2 && booking.journeys[1].departureAirportTlc == booking.journeys[0].finalAirportTlc -> BookingVariant.ROUND_TRIP
                    else -> BookingVariant.MULTI_JOURNEY
                }

        /**
         * minOf throws NoSuchElementException for a booking with no journeys, so every caller that
         * uses this time for sorting or grouping depends on at least one journey being present.
         */
        private fun earliestJourneyTime(booking: Booking): LocalDateTime =
                booking.journeys.minOf { it.departureTime }

        /**
         * Uses the latest departure, not an arrival, so for a round trip this is the departure
         * time of the return leg.
         */
        private fun latestJourneyTime(booking: Booking): LocalDateTime =
                booking.journeys.maxOf { it.departureTime }

        /**
         * Used as the arrival-side extractor when looking up the airport named by a message.
         */
        private fun arrivalAirportMapper(journey: Journey): AirportShortInfo =
                AirportShortInfo(
                        name = journey.finalDestinationName,
                        threeLetterCode = journey.finalAirportTlc
                )

        /**
         * Used as the departure-side extractor when looking up the airport named by a message.
         */
        private fun departureAirportMapper(journey: Journey): AirportShortInfo =
                AirportShortInfo(
                        name = journey.departureAirportName,
                        threeLetterCode = journey.departureAirportTlc
                )

        /**
         * Full summary for upcoming cards. A round trip shows only the outbound destination.
         * Open-jaw shows the first destination and the second departure point joined by a bullet,
         * with two images. Multi-journey lists all destinations and passes the literal code
         * "DEFAULT" instead of an airport code.
         */
        private fun buildRouteSummary(bookingVariant: BookingVariant, journeys: List<Journey>): Destinations =
                when (bookingVariant) {
                    BookingVariant.ONE_WAY -> {
                        val journey = journeys.first()
                        buildRouteSummaryItem(
                                destinationName = journey.finalDestinationName,
                                imageCodes = listOf(journey.finalAirportTlc)
                        )
                    }

                    BookingVariant.ROUND_TRIP -> {
                        buildRouteSummaryItem(
                                destinationName = journeys[0].finalDestinationName,
                                imageCodes = listOf(journeys[0].finalAirportTlc)
                        )
                    }

                    BookingVariant.OPEN_JAW -> {
                        buildRouteSummaryItem(
                                destinationName = "${journeys[0].finalDestinationName} • ${journeys[1].departureAirportName}",
                                imageCodes = listOf(journeys[0].finalAirportTlc, journeys[1].departureAirportTlc)
                        )
                    }

                    BookingVariant.MULTI_JOURNEY -> buildRouteSummaryItem(
                            destinationName = journeys.joinToString(" • ") { it.finalDestinationName },
                            imageCodes = listOf("DEFAULT")
                    )
                }

        /**
         * Same as the full summary except for open-jaw, which keeps the two-part name but shows
         * only the first destination's image.
         */
        private fun buildShortRouteSummary(bookingVariant: BookingVariant, journeys: List<Journey>): Destinations =
                when (bookingVariant) {
                    BookingVariant.ONE_WAY,
                    BookingVariant.ROUND_TRIP -> {
                        val journey = journeys.first()
                        buildRouteSummaryItem(
                                destinationName = journey.finalDestinationName,
                                imageCodes = listOf(journey.finalAirportTlc)
                        )
                    }

                    BookingVariant.OPEN_JAW -> {
                        val firstJourney = journeys[0]
                        val secondJourney = journeys[1]
                        buildRouteSummaryItem(
                                destinationName = listOf(
                                        firstJourney.finalDestinationName,
                                        secondJourney.departureAirportName
                                ).joinToString(" • "),
                                imageCodes = listOf(firstJourney.finalAirportTlc)
                        )
                    }

                    BookingVariant.MULTI_JOURNEY -> buildRouteSummaryItem(
                            destinationName = journeys.joinToString(" • ") { it.finalDestinationName },
                            imageCodes = listOf("DEFAULT")
                    )
                }

        /**
         * Each code becomes a medium-size image URL, so the number of images equals the number of
         * codes passed in.
         */
        private fun buildRouteSummaryItem(destinationName: String, imageCodes: List<String>) =
                Destinations(
                        name = destinationName,
                        images = imageCodes.map { destinationImageUrl(it, ImageSize.MEDIUM) }
                )

        /**
         * A journey qualifies when its isAreLanleLorAvailable flag is set or a group arrives at
         * its final airport, and its check-in status is not Unavailable. With no qualifying
         * journey the result is null. The group id is set only when exactly one group was passed;
         * with two or more groups it is null.
         */
        private fun buildBoardingPassQuickAction(
                booking: Booking,
                groups: List<BoardingPassGroup>,
        ): BoardingPassQuickAction? {
            val airports = booking.journeys
                    .filter { journey ->
                        (journey.isAreLanleLorAvailable || groups.any { it.arrivalStation.code == journey.finalAirportTlc })
                                && journey.checkInStatus != Journey.CheckInStatus.Unavailable
                    }
                    .map { journey ->
                        AirportShortInfo(journey.finalDestinationName, journey.finalAirportTlc)
                    }
            return airports.takeIf { it.isNotEmpty() }?.let {
                BoardingPassQuickAction(destinations = it, boardingPassGroupId = groups.singleOrNull()?.id)
            }
        }

        /**
         * Result order is fixed: the single not-open item first, if there is one, then the
         * countdowns, then the later pre-countdowns, each list sorted by check-in opening time.
         */
        private fun buildCheckInQuickActions(booking: Booking): List<CheckInAvailability2> {
            val notOpen = buildAirportListItem(booking)
            val todayCountdowns = buildTodayFlights(booking)
            val coming = buildUpcomingFlights(booking)

            return listOfNotNull(notOpen) + todayCountdowns + coming
        }

        /**
         * Combines the message index with the airport and direction worked out by
         * resolveDirection.
         */
        private fun toImportantMessageQuickAction(booking: Booking, message: ImportantMessage2): ImportantMessageQuickAction {
            val pair = resolveDirection(booking, message)
            return ImportantMessageQuickAction(
                    messageIndex = message.index,
                    airportName = pair.first,
                    direction = pair.second
            )
        }

        /**
         * Matching is delegated to ImportantMessageFacadeImpl.converter. Matching messages keep
         * their original order.
         */
        private fun buildImportantMessageQuickActions(booking: Booking, messages: List<ImportantMessage2>): List<ImportantMessageQuickAction> =
                messages.filter { message -> ImportantMessageFacadeImpl.converter.matches(booking, message) }
                        .map { message ->
                            toImportantMessageQuickAction(booking, message)
                        }

        /**
         * Reports the first IRREG journey's number and returns null when there is none.
         * confirmationId is always null here.
         */
        private fun buildIrregQuickAction(booking: Booking): IrregQuickAction? {
            val journeyWithStatus = booking.journeys.firstOrNull { it.journeyStatus == Journey.JourneyStatus.IRREG }
            return journeyWithStatus
                    ?.let { journey ->
                        IrregQuickAction(
                                bookingCode = booking.bookingCode,
                                lastName = booking.lastName,
                                confirmationId = null,
                                affectedJourneyNumber = journey.journeyNumber,
                        )
                    }
                    .takeIf { booking.journeys.any { it.journeyStatus == Journey.JourneyStatus.IRREG } }
        }

        /**
         * Field-by-field copy of the booking's tracking data into the UI type.
         */
        private fun toBookingTrackingInfo(trackingInfo: Booking.TrackingInfo2): BookingTrackingInfo =
                BookingTrackingInfo(
                        fareType = trackingInfo.fareType,
                        fareName = trackingInfo.fareName,
                        fareClass = trackingInfo.fareClass,
                        fareSystem = trackingInfo.fareSystem,
                        bookingType = trackingInfo.bookingType,
                )
        /**
         * Two journeys with one IRREG give INCLUDES_CANCELLED_FLIGHT, while both IRREG give
         * CANCELLED. A booking with no journeys also gives CANCELLED, because a count of 0 equals
         * a size of 0.
         */
        private fun resolveBookingStatus(booking: Booking): TripSpeciality? {
            val irregJourneyCount = booking.journeys.count { it.journeyStatus == Journey.JourneyStatus.IRREG }

            return when {
                irregJourneyCount == booking.journeys.size -> TripSpeciality.CANCELLED
                irregJourneyCount > 0 -> TripSpeciality.INCLUDES_CANCELLED_FLIGHT
                else -> null
            }
        }

        /**
         * Collects the destinations of non-IRREG journeys whose check-in status is Unavailable
         * into one Available entry. The result is null when no journey fits.
         */
        private fun buildAirportListItem(booking: Booking): CheckInAvailability2? {
            return booking.journeys
                    .filterNot { it.journeyStatus == Journey.JourneyStatus.IRREG }
                    .filter { it.checkInStatus == Journey.CheckInStatus.Unavailable }
                    .map { journey ->
                        AirportShortInfo(journey.finalDestinationName, journey.finalAirportTlc)
                    }
                    .takeIf { it.isNotEmpty() }
                    ?.let { CheckInAvailability2.Available(it) }
        }

        /**
         * toDays truncates toward zero, so any opening time less than 24 hours ahead, or less than
         * 24 hours past, counts as today. If check-in opens in 23 hours the result is 0 and a
         * countdown is built; in 25 hours the result is 1 and the journey goes to
         * buildUpcomingFlights instead.
         */
        private fun buildTodayFlights(booking: Booking): List<CheckInAvailability2> {
            // The clock is read separately here and in buildUpcomingFlights, so the two lists can
            // be computed against slightly different instants.
            val currentTime = OffsetDateTime.now()
            return booking.journeys.mapNotNull { journey ->
                val openTime = (journey.checkInStatus as? Journey.CheckInStatus.NotYetOpen)?.checkInOpenTimezonedTime

                if (journey.journeyStatus != Journey.JourneyStatus.IRREG
                        && openTime != null
                        && Duration.between(currentTime, openTime).toDays() == 0L
                ) {
                    CheckInAvailability2.Countdown(
                            openTime,
                            AirportShortInfo(journey.finalDestinationName, journey.finalAirportTlc),
                    )
                } else {
                    null
                }
            }.sortedBy { it.checkInAvailableTime }
        }

        /**
         * Takes NotYetOpen, non-IRREG journeys whose check-in opens at least a full 24 hours from
         * now. Together with buildTodayFlights, each such journey lands in at most one of the two
         * lists.
         */
        private fun buildUpcomingFlights(booking: Booking): List<CheckInAvailability2> {
            val currentTime = OffsetDateTime.now()
            return booking.journeys.mapNotNull { journey ->
                val openTime = (journey.checkInStatus as? Journey.CheckInStatus.NotYetOpen)?.checkInOpenTimezonedTime

                if (journey.journeyStatus != Journey.JourneyStatus.IRREG
                        && openTime != null
                        && Duration.between(currentTime, openTime).toDays() > 0L
                ) {
                    CheckInAvailability2.PreCountdown(
                            openTime,
                            AirportShortInfo(journey.finalDestinationName, journey.finalAirportTlc),
                    )
                } else {
                    null
                }
            }.sortedBy { it.checkInAvailableTime }
        }

        /**
         * Returns a name only when exactly one journey's extracted airport code is among the
         * message's filter stations. No match returns null, and so do several matches, including
         * two journeys that share the same airport.
         */
        private fun findUniqueAirportName(
                booking: Booking,
                message: ImportantMessage2,
                extractor: (Journey) -> AirportShortInfo
        ): String? {
            val unique = booking.journeys
                    .map(extractor)
                    .filter { message.filterStations.contains(it.threeLetterCode) }
                    .singleOrNull()
            return unique?.name
        }

        /**
         * For a message with a set direction, only that side is searched, and an ambiguous or
         * missing airport becomes an empty name. Without a direction, both sides are tried.
         */
        private fun resolveDirection(
                booking: Booking,
                message: ImportantMessage2
        ): Pair<String, FlightDirection?> =
                when (message.filterFlightDirection) {
                    FlightDirection.INBOUND -> findUniqueAirportName(booking, message, ::arrivalAirportMapper).orEmpty() to FlightDirection.INBOUND

                    FlightDirection.OUTBOUND -> findUniqueAirportName(booking, message, ::departureAirportMapper).orEmpty() to FlightDirection.OUTBOUND

                    // Направление не задано: берём ту сторону, где аэропорт найден однозначно
                    null -> {
                        val depName = findUniqueAirportName(booking, message, ::departureAirportMapper)
                        val arrName = findUniqueAirportName(booking, message, ::arrivalAirportMapper)
                        when {
                            // For a one-way A→B booking with station A, only the departure side
                            // matches, so the result is A with OUTBOUND. For a round trip A→B, B→A
                            // with station A, both sides match once, which falls through to an
                            // empty name and no direction.
                            depName != null && arrName == null -> depName to FlightDirection.OUTBOUND
                            arrName != null && depName == null -> arrName to FlightDirection.INBOUND
                            else -> "" to null
                        }
                    }
                }

    }
}
