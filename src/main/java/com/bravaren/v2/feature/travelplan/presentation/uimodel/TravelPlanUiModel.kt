/*
 * Models the travel plan screen as one of four parcelable states: loading, full-screen error,
 * empty, or loaded data. Data holds the booking details, the last update time, optional status
 * flags and one or two journeys, and picks the journey to show from the selected leg.
 */
package com.bravaren.v2.feature.travelplan.presentation.uimodel

import android.os.Parcelable
import androidx.annotation.Keep
import app.flight.status.ErrorState
import app.navigation4.OneTimeAction
import app.travel.model.JourneyLeg
import app.travel.model.JourneyTravelPlanUiModel
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.time.OffsetDateTime

sealed class TravelPlanUiModel : Parcelable {
    @Keep
    @Parcelize
    object Loading : TravelPlanUiModel()

    @Keep
    @Parcelize
    object FullScreenError : TravelPlanUiModel()

    @Keep
    @Parcelize
    object Empty : TravelPlanUiModel()

    /**
     * When only the required fields are given, no loading status or message is set and the first
     * leg is selected.
     */
    @Keep
    @Parcelize
    data class Data(
        val bookingCode: String,
        val tourOperatorBookingCode: String?,
        val lastName: String,
        val lastUpdated: OffsetDateTime,
        val loadingStatus: ErrorState? = null,
        val isDownloadingWingsBistroShopContent: Boolean = false,
        val firstJourney: JourneyTravelPlanUiModel,
        val secondJourney: JourneyTravelPlanUiModel? = null,
        val selectedJourney: JourneyLeg = JourneyLeg.First,
        val displayNoPdfViewerAvailableMessage: OneTimeAction? = null
    ) : TravelPlanUiModel() {
        // Derived from the other fields, so it is not written to the parcel
        @IgnoredOnParcel
        val displayedJourney: JourneyTravelPlanUiModel =
            if (secondJourney != null && selectedJourney != JourneyLeg.First) {
                // Any leg other than First shows the second journey only if it exists; otherwise
                // the first journey is shown.
                secondJourney
            } else {
                firstJourney
            }
    }
}
