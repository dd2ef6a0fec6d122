/*
 * Holds the state of the flight disruption assistance screen as one of three states: Idle, Error
 * wrapping an ErrorInfo, or Data. Data combines the disrupted segments, any rebooked journey and
 * the alternatives on offer. The nested types describe those parts, and Alternatives is
 * Parcelable.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.presentation

import android.os.Parcelable
import androidx.annotation.Keep
import app.flight.status.ErrorInfo
import app.flight.status.ErrorState
import com.bravaren.v2.app.core.domain.model.Airline
import renritix.DisruptionCause
import renritix.RenriTixType
import kotlinx.parcelize.Parcelize

interface RenriTixAssistanceUiState {
    object Idle : RenriTixAssistanceUiState
    data class Error(val error: ErrorInfo) : RenriTixAssistanceUiState

    /**
     * Only loadingStatus, navigateToCallCenter and navigateToAlternatives have defaults (null,
     * false, null), so every other field must be passed. rebookedJourney stays nullable for cases
     * with no rebooking.
     */
    data class Data(
        val loadingStatus: ErrorState? = null,
        val renriTixType: RenriTixType,
        val affectedSegments: List<AffectedSegment>,
        val rebookedJourney: RebookedJourney?,
        val alternatives: Alternatives,
        val showNextSteps: Boolean,
        val showFeedbackButton: Boolean,
        val navigateToCallCenter: Boolean = false,
        val navigateToAlternatives: Navigation? = null
    ) : RenriTixAssistanceUiState

    @Keep
    sealed interface Alternatives : Parcelable {

        @Parcelize
        data class Available(val availableAlternatives: List<RebookOption>) : Alternatives

        /**
         * Each enum constant is itself an Alternatives value, so an Alternatives is either an
         * Available list of options or one of these constants.
         */
        @Parcelize
        enum class AlternativeType : Alternatives {
            Bravaren,
            TourOperator,
            IdTravel,
            DutyTrip,
            Gds
        }
    }

    enum class RebookOption {
        RebookFlight,
        TrainVoucher,
        RefundToVoucher,
        RefundToMoney
    }

    /**
     * Dates and times are kept as ready-made strings. The actual times and airline may be null,
     * while airlineName is always required.
     */
    data class AffectedSegment(
        val departureDateAtStation: String,
        val airline: Airline?,
        val airlineName: String,
        val operatingAirlineName: String?,
        val flightNumber: String,
        val flightStatus: DisruptionCause,
        val departureAirportName: String,
        val arrivalAirportName: String,
        val departureTimeAtStation: String,
        val actualDepartureTimeAtStation: String?,
        val arrivalTimeAtStation: String,
        val actualArrivalTimeAtStation: String?
    )

    /**
     * Has the same fields as AffectedSegment minus flightStatus and the actual times.
     */
    data class RebookedSegment(
        val departureDateAtStation: String,
        val airline: Airline?,
        val airlineName: String,
        val operatingAirlineName: String?,
        val flightNumber: String,
        val departureAirportName: String,
        val arrivalAirportName: String,
        val departureTimeAtStation: String,
        val arrivalTimeAtStation: String
    )

    sealed interface RebookedJourney {
        /**
         * Lists the passenger names together with the new segments.
         */
        data class Bravaren(
            val passengerNames: List<String>,
            val segments: List<RebookedSegment>
        ) : RebookedJourney
        /**
         * Unlike Bravaren, this variant carries no segments. The confirmation email may be null.
         */
        data class OtherAirline(
            val passengerNames: List<String>,
            val confirmationEmailAddress: String?
        ) : RebookedJourney
    }

    /**
     * Type of Data.navigateToAlternatives, which defaults to null.
     */
    sealed class Navigation
}
