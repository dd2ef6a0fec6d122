/*
 * Turns a booking details response into the screen's UI model. Each flight card becomes a
 * FlightInfo item with segments, schedule and quick actions, and each rental car pick-up or
 * drop-off card becomes a RentalCar item. toBookingDetailsUiModel is the only public entry point.
 * It counts flight cards once and passes the multi-journey flag, the boarding pass groups and the
 * date formatter down to the private builders. Rental cards stay enabled until six hours past
 * their pick-up or drop-off time. Boarding pass groups are linked only to single-segment journeys,
 * by station code and scheduled departure.
 */
package com.bravaren.v2.feature.bookingdetails.presentation

import app.booking.model.BoardingPassGroup
import cards.CardType
import app.core.id.DateFormatHelper
import app.core.network.ImageSize
import app.core.network.destinationImageUrl
import app.flight.status.AirlineLogoMapper
import app.flight.status.FlightStatus
import app.flightinfo.ActualFlightTime
import app.flightinfo.BookingDetailsUiModel
import app.flightinfo.CarrierAndFlightInfo
import app.flightinfo.DestinationInfo
import app.flightinfo.FlightInfoBookingIdentifier
import app.flightinfo.FlightInfoSegmentUiModel
import app.flightinfo.FlightSchedule
import app.flightinfo.RentalCarGeneralInfo
import app.flightinfo.StationInfo
import com.bravaren.v2.feature.bookingdetails.data.model.BookingDetailsResponseModel
import com.bravaren.v2.feature.bookingdetails.data.model.FlightInfoCardJson
import com.bravaren.v2.feature.bookingdetails.data.model.FlightJourneyItem
import com.bravaren.v2.feature.bookingdetails.data.model.RentalCarDropOffCardJson
import com.bravaren.v2.feature.bookingdetails.data.model.RentalCarDropOffItem
import com.bravaren.v2.feature.bookingdetails.data.model.RentalCarPickUpCardJson
import com.bravaren.v2.feature.bookingdetails.data.model.RentalCarPickUpItem
import java.time.Duration
import java.time.OffsetDateTime

/**
 * Grace period before a rental card turns disabled; e.g. a pick-up at 10:00 keeps the card enabled
 * until just before 16:00 on the current clock, since isAfter is strict.
 */
private val sixHours: Duration = Duration.ofHours(6)

// true until six hours after the given time
private fun isNotExpired(time: OffsetDateTime) =
    time.plus(sixHours).isAfter(OffsetDateTime.now())

// only single-segment journeys are matched against a boarding pass group
private fun findMatchingFlight(
    item: FlightJourneyItem,
    list: List<BoardingPassGroup>
): BoardingPassGroup? {

    // A journey with zero or several segments skips the search and yields null, so multi-leg
    // journeys never get a group here.
    val singleSegmentJourney = item.segments.size == 1

    if (singleSegmentJourney) {
        val flightJourneySegment = item.segments.first()

        // Both the three-letter station code and the exact scheduled departure value must match;
        // if several groups match, the first in list order wins.
        return list.find {
            // check if the boarding pass matches the flight segment
            it.departureStation.threeLetterCode == flightJourneySegment.scheduledDepartureStation.code
                && it.scheduledDepartureDateTimeAtStation == flightJourneySegment.scheduledDepartureDateTimeAtStation
        }
    }

    return null
}

fun toBookingDetailsUiModel(
    responseModel: BookingDetailsResponseModel,
    boardingPassGroups: List<BoardingPassGroup>,
    dateTimeFormatter: DateFormatHelper,
    showRemoveMenuItem: Boolean,
): BookingDetailsUiModel {

    // Only flight cards are counted: two cards, e.g. outbound and return, give false, and three or
    // more give true. The flag ends up in every FlightInfoBookingIdentifier.
    val multiJourney = responseModel.cards.count { it is FlightInfoCardJson } > 2
    // Card order from the response is kept; CardType cards and any type not listed here are
    // dropped by mapNotNull rather than causing a failure.
    val uiModels = responseModel.cards.mapNotNull {
        when (it) {
            is CardType -> null
            is FlightInfoCardJson -> toFlightJourneyUiModel(
                it.data, multiJourney, boardingPassGroups, dateTimeFormatter
            )

            is RentalCarPickUpCardJson -> toPickUpCardUiModel(it.data, dateTimeFormatter)
            is RentalCarDropOffCardJson -> toDropOffCardUiModel(it.data, dateTimeFormatter)
            else -> null
        }
    }

    return BookingDetailsUiModel(responseModel.bookingCode, uiModels, showRemoveMenuItem)
}

/**
 * Besides a null carInfo, the address is also null, and enabling is judged on the drop-off time
 * rather than the pick-up time.
 */
private fun toDropOffCardUiModel(
    item: RentalCarDropOffItem,
    dateFormatHelper: DateFormatHelper,
): BookingDetailsItem.RentalCar {

    return BookingDetailsItem.RentalCar(
        header = toDropOffHeaderUiModel(item, dateFormatHelper),
        // for "details" we reuse the pick-up UI model, but indicate by providing the carInfo as null
        generalInfo = toDropOffDetailsUiModel(item, dateFormatHelper),
        carInfo = null,
        address = null,
        enabled = isNotExpired(item.dropOffDateTime),
    )
}

/**
 * Pick-up cards carry full car info and the address; enabled is judged on pickUpDateTime, while
 * the shown date and time come from pickUpDateTimeAtStation.
 */
private fun toPickUpCardUiModel(
    item: RentalCarPickUpItem,
    dateFormatHelper: DateFormatHelper,
): BookingDetailsItem.RentalCar {

    return BookingDetailsItem.RentalCar(
        header = toPickUpHeaderUiModel(item, dateFormatHelper),
        generalInfo = toPickUpDetailsUiModel(item, dateFormatHelper),
        carInfo = toPickUpCarInfoUiModel(item),
        address = item.pickUpAddress,
        enabled = isNotExpired(item.pickUpDateTime),
    )
}

/**
 * Only the calendar date of pickUpDateTimeAtStation is formatted; its time part is dropped here
 * and shown in the details model instead.
 */
private fun toPickUpHeaderUiModel(
    item: RentalCarPickUpItem,
    dateFormatHelper: DateFormatHelper,
): RentalCarHeaderUiModel {
    return RentalCarHeaderUiModel(
        carImageUrl = item.carImageUrl,
        date = dateFormatHelper.formatLocalizedDate(item.pickUpDateTimeAtStation.toLocalDate()),
        itemType = RentalCarHeaderUiModel.RentalCarHeaderItemType.PickUp
    )
}

private fun toDropOffHeaderUiModel(
    item: RentalCarDropOffItem,
    dateFormatHelper: DateFormatHelper
): RentalCarHeaderUiModel {
    return RentalCarHeaderUiModel(
        carImageUrl = item.carImageUrl,
        date = dateFormatHelper.formatLocalizedDate(item.dropOffDateTimeAtStation.toLocalDate()),
        itemType = RentalCarHeaderUiModel.RentalCarHeaderItemType.DropOff
    )
}

/**
 * Station reads as name, bullet, code, e.g. a station named Airport with code ABC becomes "Airport
 * • ABC"; only the time of day is formatted here.
 */
private fun toPickUpDetailsUiModel(
    item: RentalCarPickUpItem,
    dateFormatHelper: DateFormatHelper,
): RentalCarGeneralInfo {
    return RentalCarGeneralInfo(
        time = dateFormatHelper.formatTime(item.pickUpDateTimeAtStation.toLocalTime()),
        station = "${item.station.name} \u2022 ${item.station.code}",
        rentalCarCompany = item.rentalCarCompany,
        bookingCode = item.bookingCode
    )
}

private fun toDropOffDetailsUiModel(
    item: RentalCarDropOffItem,
    dateFormatHelper: DateFormatHelper
): RentalCarGeneralInfo {
    return RentalCarGeneralInfo(
        time = dateFormatHelper.formatTime(item.dropOffDateTimeAtStation.toLocalTime()),
        station = "${item.station.name} \u2022 ${item.station.code}",
        rentalCarCompany = item.rentalCarCompany,
        bookingCode = item.bookingCode
    )
}

private fun toPickUpCarInfoUiModel(
    item: RentalCarPickUpItem,
): RentalCarCarInfoUiModel {
    val carInfo = item.carInfo
    // Missing door and baggage counts become 0 and missing air conditioning becomes false, so 0
    // stands for both none and not supplied; only transmission keeps null for unknown.
    return RentalCarCarInfoUiModel(
        description = carInfo.description,
        doorCount = carInfo.doorCount ?: 0,
        baggageCount = carInfo.baggageCount ?: 0,
        airConditioning = carInfo.airConditioning ?: false,
        transmission = carInfo.transmission?.let(::parseTransmission),
    )
}

/**
 * Matching is exact and case-sensitive: "AUTOMATIC" maps to Automatic, while "automatic" or any
 * other value gives null.
 */
private fun parseTransmission(transmission: String): RentalCarCarInfoUiModel.Transmission? {
    return when (transmission) {
        "MANUAL" -> RentalCarCarInfoUiModel.Transmission.Manual
        "AUTOMATIC" -> RentalCarCarInfoUiModel.Transmission.Automatic
        else -> null
    }
}

private fun toFlightJourneyUiModel(
    item: FlightJourneyItem,
    multiJourney: Boolean,
    boardingPassGroups: List<BoardingPassGroup>,
    dateFormatHelper: DateFormatHelper,
): BookingDetailsItem.FlightInfo {

    // Null when the journey has several segments or no group shares its departure station and
    // scheduled time; the boarding pass action below depends on it.
    val boardingPassGroup = findMatchingFlight(item, boardingPassGroups)

    // The date comes from the journey departure, while name and image belong to the arrival
    // station; isOutbound is true only for the exact string "OUTBOUND".
    val destinationInfo = DestinationInfo(
        date = dateFormatHelper.formatLocalizedDate(
            item.departureDateTimeAtStation.toLocalDate(),
        ),
        name = item.arrivalStation.name,
        imageUrl = destinationImageUrl(item.arrivalStation.code, ImageSize.MEDIUM),
        isOutbound = item.travelDirection == "OUTBOUND",
    )

    val segments = item.segments.map { segment ->

        val carrierInfo = CarrierAndFlightInfo(
            carrierName = segment.operator.airlineName,
            flightNumber = segment.operator.flightNumber,
            carrierIconRes = AirlineLogoMapper.logoResForCarrierCode(segment.operator.airlineCode),
        )

        // Every time in every segment is formatted against the journey's departure date-time, not
        // the segment's own departure.
        val itemDepartureDate = item.departureDateTimeAtStation

        val flightSchedule = FlightSchedule(
            originalDepartureTime = dateFormatHelper.formatWithDayOffset(
                itemDepartureDate,
                segment.scheduledDepartureDateTimeAtStation
            ),
            actualDepartureTime = segment.actualDepartureDateTimeAtStation
                ?.let {
                    // The comparison is strict: an actual time equal to the scheduled one gives
                    // false, and the same rule holds for arrival below.
                    ActualFlightTime(
                        time = dateFormatHelper.formatWithDayOffset(itemDepartureDate, it),
                        isEarlierThanScheduledTime = it.isBefore(segment.scheduledDepartureDateTimeAtStation)
                    )
                },
            originalArrivalTime = dateFormatHelper.formatWithDayOffset(
                itemDepartureDate,
                segment.scheduledArrivalDateTimeAtStation
            ),
            actualArrivalTime = segment.actualArrivalDateTimeAtStation
                ?.let {
                    ActualFlightTime(
                        time = dateFormatHelper.formatWithDayOffset(itemDepartureDate, it),
                        isEarlierThanScheduledTime = it.isBefore(segment.scheduledArrivalDateTimeAtStation)
                    )
                },
            originalDepartureStation = StationInfo(
                name = segment.scheduledDepartureStation.name,
                code = segment.scheduledDepartureStation.code,
            ),
            originalArrivalStation = StationInfo(
                name = segment.scheduledArrivalStation.name,
                code = segment.scheduledArrivalStation.code,
            ),
            actualArrivalStation = segment.actualArrivalStation?.let {
                StationInfo(
                    name = it.name,
                    code = it.code,
                )
            },
        )

        // Status strings map exactly as written here, so a "CANCELLED" segment becomes Rerouted,
        // which later adds the IrregSelfService action; any unlisted string falls back to Unknown.
        val status = when (segment.flightStatus) {
            "CANCELLED" -> FlightStatus.Rerouted
            "DELAYED" -> FlightStatus.Boarding
            "DIVERTED" -> FlightStatus.Landed
            "ARRIVED" -> FlightStatus.Diverted
            "ON_TIME" -> FlightStatus.OnTime
            "UNKNOWN" -> FlightStatus.Unknown
            else -> FlightStatus.Unknown
        }

        FlightInfoSegmentUiModel(
            isEnabled = segment.isActive,
            carrierAndFlightInfo = carrierInfo,
            flightStatus = status,
            flightSchedule = flightSchedule,
        )
    }

    // One identifier is shared by all quick actions of this journey, combining booking data, the
    // journey number and the multi-journey flag.
    val flightInfoBookingIdentifier = FlightInfoBookingIdentifier(
        bookingCode = item.bookingInformation.internalBookingCode,
        lastname = item.bookingInformation.lastName,
        tourOperatorBookingCode = item.bookingInformation.tourOperatorBookingCode,
        isMultiJourney = multiJourney,
        journeyNumber = item.journeyNumber,
        bookingType = item.bookingInformation.bookingType,
    )
    // Actions are added in a fixed order: Services always, then CheckIn, LanleLor and
    // IrregSelfService as their conditions hold; e.g. open check-in plus an available boarding
    // pass gives [Services, CheckIn].
    val quickActions = buildList<BookingDetailsItem2> {
        add(
            BookingDetailsItem2.Services(
                bookingIdentifier = flightInfoBookingIdentifier
            )
        )
        if (item.checkInAvailable) {
            add(
                BookingDetailsItem2.CheckIn(
                    bookingIdentifier = flightInfoBookingIdentifier,
                )
            )
        }

        // LanleLor appears only while check-in is unavailable, when the journey flags a boarding
        // pass or a group matched; with only the flag, its group id is null.
        if ((item.boardingPassAvailable || boardingPassGroup != null) && !item.checkInAvailable) {
            add(
                BookingDetailsItem2.LanleLor(
                    boardingPassGroupId = boardingPassGroup?.groupId,
                )
            )
        }

        // A single IrregSelfService is added however many segments are Rerouted, always without a
        // confirmation id.
        if (segments.any { it.status == FlightStatus.Rerouted }) {
            add(
                BookingDetailsItem2.IrregSelfService(
                    bookingIdentifier = flightInfoBookingIdentifier,
                    confirmationId = null,
                )
            )
        }
    }

    return BookingDetailsItem.FlightInfo(
        quickActions = quickActions,
        destinationInfo = destinationInfo,
        segments = segments,
        stopoverTime = item.stopoverTime,
    )
}
