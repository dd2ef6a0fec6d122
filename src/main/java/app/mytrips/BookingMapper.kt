/*
 * Turns one booking response model into a BookingWithJourneys, or null when the booking can't be
 * used. BookingMapper.toBooking first builds the booking entity, then hands its bookingCode to
 * toJourneys. toJourneys passes each response journey and its list index to toJourney, which
 * builds a journey entity and its segment entities, and drops the journey when required data is
 * absent. toCheckInStatus supplies each journey's check-in status.
 */
package app.mytrips

import app.booking.model.BookingEntity
import app.booking.model.BookingWithJourneys
import app.booking.model.JourneyEntity
import app.booking.model.JourneyWithSegments
import app.booking.model.SegmentEntity
import com.bravaren.v2.feature.mytrips.data.model.CheckInAvailability
import com.bravaren.v2.feature.mytrips.data.model.IndividualBookingResponseModel
import com.bravaren.v2.feature.mytrips.data.model.IndividualBookingsResponseJourney
import logging.LoggerFactory as LoggerProvider

/**
 * Any throwable raised while reading the nested info objects or building the entity is logged, and
 * null is returned, so a malformed booking is skipped instead of propagating. Inside the nested
 * with blocks an unqualified name is looked up on trackingInfo first and then on bookingInfo,
 * which is why the response-level type is written model.bookingType. Missing tracking fields
 * become empty strings, and a missing travelPlanInfo means no travel plan.
 */
private fun toBookingEntity(model: IndividualBookingResponseModel): BookingEntity? = try {
    with(model.bookingInfo) {
        with(model.trackingInfo) {
            BookingEntity(
                bookingCode = code,
                lastName = lastname,
                firstName = firstName,
                bookingType = BookingEntity.BookingType.parseOrNull(model.bookingType),
                tourOperatorBookingCode = tourOperatorCode,
                isLinkedToAccount = !model.anonymous,
                trackingFareType = fareType.orEmpty(),
                trackingFareName = fareName.orEmpty(),
                trackingFareClass = fareClass.orEmpty(),
                trackingFareSystem = fareSystem.orEmpty(),
                trackingBookingType = bookingType.orEmpty(),
                isTravelPlanAvailable = model.travelPlanInfo?.isTravelPlanAvailable ?: false,
            )
        }
    }
} catch (throwable: Throwable) {
    LoggerProvider.getLogger().logError(throwable, "booking cannot be parsed", "toBookingEntity")
    null
}

object BookingMapper {
    /**
     * A booking is kept only if its entity builds and at least one journey survives toJourneys; a
     * response whose two journeys both lack segments yields null, not a booking with no journeys.
     */
    fun toBooking(model: IndividualBookingResponseModel): BookingWithJourneys? =
        toBookingEntity(model)?.let { bookingEntity ->
            toJourneys(model, bookingEntity.bookingCode)
                .takeIf { it.isNotEmpty() }
                ?.let { journeys -> BookingWithJourneys(bookingEntity, journeys) }
        }
}

/**
 * Each availability maps to the status of the same meaning; a null checkInInfo or availability
 * falls back to DISALLOWED_ON_MOBILE. The when has no else branch, so a constant added to
 * CheckInAvailability needs a branch here.
 */
private fun toCheckInStatus(journey: IndividualBookingsResponseJourney): JourneyEntity.CheckInStatus =
    journey.checkInInfo?.availability?.run {
        when (this) {
            CheckInAvailability.ALREADY_CLOSED -> JourneyEntity.CheckInStatus.ALREADY_CLOSED
            CheckInAvailability.ALL_PASSENGERS_ALREADY_CHECKED_IN -> JourneyEntity.CheckInStatus.ALL_PASSENGERS_CHECKED_IN
            CheckInAvailability.DISALLOWED_ON_MOBILE -> JourneyEntity.CheckInStatus.DISALLOWED_ON_MOBILE
            CheckInAvailability.OPEN -> JourneyEntity.CheckInStatus.OPEN
            CheckInAvailability.NOT_YET_OPEN -> JourneyEntity.CheckInStatus.NOT_YET_OPEN
        }
    } ?: JourneyEntity.CheckInStatus.DISALLOWED_ON_MOBILE

/**
 * journeyNumber is the index in the response list, taken before rejected journeys are dropped, so
 * numbers can have gaps: if journey 0 is rejected, the survivor keeps number 1. A null journeys
 * list gives an empty list.
 */
private fun toJourneys(model: IndividualBookingResponseModel, bookingCode: String): List<JourneyWithSegments> =
    model.journeys?.mapIndexedNotNull { journeyNumber, journey ->
        toJourney(journey, bookingCode, journeyNumber)
    }.orEmpty()

private fun toJourney(
    journey: IndividualBookingsResponseJourney,
    bookingCode: String,
    journeyNumber: Int,
): JourneyWithSegments? = with(journey) {
    // Departure code and name come from the segment with the earliest departureDate, arrival code
    // and name from the one with the latest.
    val firstSegment = segments?.minByOrNull { it.departureDate }
    // With one segment, first and last are the same segment; with null or empty segments both are
    // null, which stops the journey entity from being built.
    val lastSegment = segments?.maxByOrNull { it.departureDate }

    // The check-in open times aren't in the required set below and may stay null.
    val checkInOpenTime = checkInInfo?.checkInOpenTime
    val checkInOpenTimeUtc = checkInInfo?.checkInOpenTimeUTC

    val departureStationCode =  firstSegment?.departureStationCode
    val departureStationName =  firstSegment?.departureStationName
    val arrivalStationName =  lastSegment?.arrivalStationName
    val arrivalStationCode =  lastSegment?.arrivalStationCode

    // The journey's dates come from the journey itself, not from its segments.
    val mergedDepartureDateTime = this.departureDateTime
    val mergedDepartureDateTimeUtc = this.departureDateTimeUTC
    val mergedArrivalDateTime = this.arrivalDateTime
    val mergedArrivalDateTimeUtc = this.arrivalDateTimeUTC

    val status = this.journeyStatus
    // The journey is only built when all station and date fields are present
    val journeyEntity = if (arrivalStationCode != null &&
        departureStationCode != null &&
        mergedArrivalDateTime != null &&
        mergedDepartureDateTime != null &&
        mergedArrivalDateTimeUtc != null &&
        mergedDepartureDateTimeUtc != null &&
        departureStationName != null &&
        arrivalStationName != null
    ) {
        // Boarding pass availability defaults to false when boardingPassInfo is absent, and the
        // raw status is handed to parseOrDefault.
        JourneyEntity(
            bookingCode = bookingCode,
            journeyNumber = journeyNumber,
            departureAirportTlc = departureStationCode,
            departureAirportName = departureStationName,
            arrivalAirportTlc = arrivalStationCode,
            arrivalAirportName = arrivalStationName,
            areLanleLorAvailable = boardingPassInfo?.isBoardingPassAvailable ?: false,
            departureTimeLocal = mergedDepartureDateTime,
            departureTimeUtc = mergedDepartureDateTimeUtc,
            arrivalTimeLocal = mergedArrivalDateTime,
            arrivalTimeUtc = mergedArrivalDateTimeUtc,
            checkInStatus = toCheckInStatus(this),
            checkInOpenLocalTime = checkInOpenTime,
            checkInOpenTimezonedTime = checkInOpenTimeUtc,
            journeyStatus = JourneyEntity.JourneyStatus.parseOrDefault(status),
            confirmationId = confirmationId
        )
    } else null

    // This local shadows the receiver's segments property, so this.segments is needed to read the
    // response segments. Each segment takes its journey's bookingCode and journeyNumber, while
    // segmentNumber comes from the response rather than the list position.
    val segments = this.segments?.map {
        SegmentEntity(
            bookingCode = bookingCode,
            journeyNumber = journeyNumber,
            segmentNumber = it.segmentNumber,
            departureAirportTlc = it.departureStationCode,
            scheduledArrivalAirportTlc = it.arrivalStationCode,
            departureAirportName = it.departureStationName,
            scheduledArrivalAirportName = it.arrivalStationName,
            departureTimeLocal = it.departureDate,
            arrivalTimeLocal = it.arrivalDate,
        )
    }

    val value = segments.orEmpty()
    // A journey is returned only with both a built entity and at least one segment.
    if (value.isNotEmpty() && journeyEntity != null) JourneyWithSegments(journeyEntity, segments.orEmpty()) else null
}
