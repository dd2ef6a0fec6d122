package app.disruption.assistance

import app.account.model.Result2
import app.core.id.LocaleHelper
import app.mytrips.MyTripsApi
import app.network.CommonNetworkError
import com.bravaren.v2.app.core.domain.model.Airline
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.AffectedJourney
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.AffectedSegment
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.Alternatives
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.RenriTixAssistanceRequest
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.RenriTixAssistanceResponse
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.Operator
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.Passenger
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.RebookedJourney
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.RebookedSegment
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.Station
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.TrackingInfo
import renritix.AffectedJourney2
import renritix.AffectedSegment2
import renritix.Alternatives2
import renritix.BookingType2
import renritix.DisruptionCause
import renritix.RenriTixAssistanceData
import renritix.Operator2
import renritix.RebookedJourney2
import renritix.RebookedSegment2
import renritix.Station as Station2
import renritix.TrackingInfo2

class RenriTixRepository(private val myTripApi: MyTripsApi) {

    companion object {

        /**
         * A getter returning the Mapper object, so every read yields the same singleton.
         */
        private val mapper
            get() = Mapper
    }

    /**
     * The culture is read from LocaleHelper each time this runs, so it reflects the locale active
     * when the request is built. Codes and last name are sent as given.
     */
    suspend fun fetchAssistance(
        bookingCode: String,
        tourOperatorBookingCode: String?,
        lastName: String,
        bookingType: BookingType2,
        journeyNumber: Int,
    ): Result2<RenriTixAssistanceData, CommonNetworkError> =
        myTripApi
            .getRenriTixAssistance(
                body = RenriTixAssistanceRequest(
                    bookingCode = bookingCode,
                    tourOperatorBookingCode = tourOperatorBookingCode,
                    lastName = lastName,
                    bookingType = bookingType,
                    journeyNumber = journeyNumber,
                    cultureCode = LocaleHelper.localeString,
                )
            )
            .map(mapping = AssistanceResponseMapper)

    /**
     * Given to Result2.map as the conversion from response model to domain data; being an object,
     * one instance is shared by every call.
     */
    private object AssistanceResponseMapper :
        (RenriTixAssistanceResponse) -> RenriTixAssistanceData {
        override fun invoke(network: RenriTixAssistanceResponse) =
            mapper.map(network = network)
    }

    private object Mapper {

        fun map(network: RenriTixAssistanceResponse): RenriTixAssistanceData =
            network.toDomain()

        private fun Station.toDomain() = Station2(
            code = code,
            name = name,
        )

        private fun TrackingInfo.toDomain() = TrackingInfo2(
            opsPeriod = opsPeriod,
            journeyStatusDetails = journeyStatusDetails,
            availableOptions = availableOptions,
        )

        /**
         * airlineCode is always converted, but the operating airline is optional: it stays null
         * when its code is null and otherwise goes through the same Airline.fromAirlineCode
         * lookup.
         */
        private fun Operator.toDomain(): Operator2 = Operator2(
            airline = Airline.fromAirlineCode(code = airlineCode),
            airlineName = airlineName,
            flightNumber = flightNumber,
            operatingAirline = operatingAirlineCode?.let {
                Airline.fromAirlineCode(code = it)
            },
            operatingAirlineName = operatingAirlineName,
        )

        /**
         * Enum valueOf throws IllegalArgumentException for any name that is not an exact,
         * case-sensitive match of a constant. runCatching turns that into UNKNOWN, so a new or
         * misspelled status degrades instead of failing the whole mapping. For example, a
         * lowercase spelling of a valid constant name still yields UNKNOWN.
         */
        private fun parseSegmentStatus(status: String): DisruptionCause {
            return runCatching {
                DisruptionCause.valueOf(value = status)
            }.getOrDefault(defaultValue = DisruptionCause.UNKNOWN)
        }

        /**
         * Same pattern as parseSegmentStatus, falling back to Mode.DEFAULT for unrecognized mode
         * strings.
         */
        private fun parseAlternativeType(type: String): Alternatives2.Mode {
            return runCatching { Alternatives2.Mode.valueOf(value = type) }
                .getOrDefault(defaultValue = Alternatives2.Mode.DEFAULT)
        }

        /**
         * Returns null rather than a default so that the caller's mapNotNull drops unrecognized
         * options instead of replacing them.
         */
        private fun parseAlternativeOption(option: String): Alternatives2.RebookOption? {
            return runCatching { Alternatives2.RebookOption.valueOf(value = option) }.getOrNull()
        }

        /**
         * Parses the response's bookingType string, named region here, with a fallback to
         * BookingType2.DEFAULT.
         */
        private fun parseRegion(region: String): BookingType2 {
            return runCatching { BookingType2.valueOf(value = region) }
                .getOrDefault(defaultValue = BookingType2.DEFAULT)
        }

        /**
         * rebookedJourney is nullable and stays null when the response has none, while the
         * affected journey, alternatives and tracking info are always mapped. The nextSteps flag
         * is exposed as showNextSteps.
         */
        private fun RenriTixAssistanceResponse.toDomain(): RenriTixAssistanceData {
            return RenriTixAssistanceData(
                bookingType = parseRegion(region = this.bookingType),
                bookingCode = bookingCode,
                tourOperatorBookingCode = tourOperatorBookingCode,
                lastName = lastName,
                renriTixType = renriTixType,
                affectedJourney = affectedJourney.toDomain(),
                rebookedJourney = rebookedJourney?.toDomain(),
                alternatives = alternatives.toDomain(),
                showNextSteps = nextSteps,
                trackingInfo = trackingInfo.toDomain()
            )
        }

        /**
         * Reduces each passenger to just the name, keeping list order, so domain rebooked journeys
         * carry plain strings.
         */
        private fun List<Passenger>.toDomain() = map { it.passengerName }

        /**
         * Date-time fields are copied unchanged; only the stations, the operator and flightStatus
         * are converted, the status through parseSegmentStatus.
         */
        private fun AffectedSegment.toDomain(): AffectedSegment2 {
            return AffectedSegment2(
                segmentNumber = segmentNumber,
                originalDepartureDateTimeAtStation = originalDepartureDateTimeAtStation,
                originalDepartureDateTime = originalDepartureDateTime,
                originalArrivalDateTimeAtStation = originalArrivalDateTimeAtStation,
                originalArrivalDateTime = originalArrivalDateTime,
                newDepartureDateTimeAtStation = newDepartureDateTimeAtStation,
                newDepartureDateTime = newDepartureDateTime,
                newArrivalDateTimeAtStation = newArrivalDateTimeAtStation,
                newArrivalDateTime = newArrivalDateTime,
                departureStation = departureStation.toDomain(),
                arrivalStation = arrivalStation.toDomain(),
                flightStatus = parseSegmentStatus(status = flightStatus),
                operator = operator.toDomain()
            )
        }

        private fun RebookedSegment.toDomain() = RebookedSegment2(
            segmentNumber = segmentNumber,
            scheduledDepartureDateTimeAtStation = scheduledDepartureDateTimeAtStation,
            scheduledDepartureDateTime = scheduledDepartureDateTime,
            scheduledArrivalDateTimeAtStation = scheduledArrivalDateTimeAtStation,
            scheduledArrivalDateTime = scheduledArrivalDateTime,
            departureStation = departureStation.toDomain(),
            arrivalStation = arrivalStation.toDomain(),
            operator = operator.toDomain()
        )

        /**
         * Own-airline rebookings carry passenger names plus mapped segments, while the
         * OtherAirline variant below carries names and a confirmation email address but no
         * segments.
         */
        private fun RebookedJourney.Bravaren.toDomain(): RebookedJourney2.OwnAirline {
            return RebookedJourney2.OwnAirline(
                passengerNames = data.passengers.toDomain(),
                segments = data.segments
                    .map { it.toDomain() },
            )
        }

        private fun RebookedJourney.OtherAirline.toDomain(): RebookedJourney2.OtherAirline {
            return RebookedJourney2.OtherAirline(
                passengerNames = data.passengers.toDomain(),
                confirmationEmailAddress = data.confirmationEmailAddress,
            )
        }

        /**
         * Example: options holding two recognized names and one unknown string give a two-element
         * list; if none are recognized the list is empty, never null.
         */
        private fun Alternatives.toDomain(): Alternatives2 {
            return Alternatives2(
                mode = parseAlternativeType(type = alternativeMode),
                options = options.mapNotNull(transform = ::parseAlternativeOption),
            )
        }

        private fun AffectedJourney.toDomain(): AffectedJourney2 {
            return AffectedJourney2(
                journeyNumber = journeyNumber,
                segments = segments
                    .map { it.toDomain() },
            )
        }

        private fun RebookedJourney.toDomain(): RebookedJourney2 {
            return when (this) {
                is RebookedJourney.Bravaren -> toDomain()
                is RebookedJourney.OtherAirline -> toDomain()
            }
        }
    }
}
