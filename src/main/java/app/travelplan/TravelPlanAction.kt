/*
 * Builds the state transitions for the travel plan screen: each companion factory returns a
 * TravelPlanAction that wraps a function turning the current TravelPlanState into a new one
 * through data-class copies. Most transitions change the ui model only when it is
 * TravelPlanUiModel.Data; otherwise they return the state unchanged or swap in Loading or
 * FullScreenError. Incoming plans pass through preserveSecondJourney, so a viewer of the second
 * journey stays on it after a reload of the same route. Navigation requests are stored as newly
 * created OneTimeAction or OneTimeEvent values, built from the current Data where booking details
 * are needed.
 */
package app.travelplan

import android.net.Uri
import app.deeplink.Deeplink
import app.destination.ui.TransitionAdapter
import app.destination.ui.Url
import app.flight.status.ErrorInfo
import app.flight.status.ErrorState
import app.flight.status.LoadingStatusMapper
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent
import app.travel.model.JourneyLeg
import app.travel.model.PromotionWidgetUiModel
import app.travel.model.TravelPlanBoardingPassNavigationData
import app.travel.model.TravelPlanBookAdditionalBaggageNavigationData
import app.travel.model.TravelPlanIrregNavigationData
import app.travel.model.TravelPlanState
import com.bravaren.v2.feature.travelplan.presentation.uimodel.TravelPlanUiModel

/**
 * The private constructor means instances can only come from the companion factories, each
 * supplying one state-to-state function to TransitionAdapter.
 */
class TravelPlanAction private constructor(
    function: (TravelPlanState) -> TravelPlanState,
) : TransitionAdapter<TravelPlanState>(function) {

    companion object {
        /**
         * Keeps the Second journey selected when the current plan shows its second journey and the new
         * data has a second journey with the same departure and arrival airports.
         */
        private fun preserveSecondJourney(
            currentUi: TravelPlanUiModel,
            newData: TravelPlanUiModel.Data,
        ): TravelPlanUiModel.Data {
            // Null when the current model is not Data, when the First journey is selected, or when
            // there is no second journey; any of these leaves newData untouched.
            val currentSecond = (currentUi as? TravelPlanUiModel.Data)
                ?.takeIf { it.selectedJourney == JourneyLeg.Second }
                ?.secondJourney
            val newSecond = newData.secondJourney
            // Only the departure and arrival three-letter codes are compared, so other changes to
            // the journey do not reset the selection. Example: current Second is FRA to PMI and
            // the new second is FRA to PMI, so Second stays selected; a new second of PMI to HAM
            // returns newData as delivered.
            return if (
                currentSecond != null &&
                newSecond != null &&
                newSecond.journeyDepartureAirport.threeLetterCode == currentSecond.journeyDepartureAirport.threeLetterCode &&
                newSecond.journeyArrivalAirport.threeLetterCode == currentSecond.journeyArrivalAirport.threeLetterCode
            ) {
                newData.copy(selectedJourney = JourneyLeg.Second)
            } else {
                // newData keeps whatever selectedJourney it arrived with; it is not forced back to
                // First.
                newData
            }
        }

        /** Applies new travel plan data, keeping the second journey selected where it still applies. */
        fun setTravelPlanData(travelPlanData: TravelPlanUiModel): TravelPlanAction = TravelPlanAction { state ->
            if (travelPlanData is TravelPlanUiModel.Data) {
                // The current model is passed even when it is not Data; preserveSecondJourney's
                // safe cast then yields no preserved selection.
                state.copy(uiModel = preserveSecondJourney(state.uiModel, travelPlanData))
            } else {
                // Non-Data models such as Loading or FullScreenError replace the current model
                // outright.
                state.copy(uiModel = travelPlanData)
            }
        }

        /** Applies a new plan; a running load stays Loading, otherwise the status becomes Success. */
        fun applyTravelPlan(travelPlan: TravelPlanUiModel?): TravelPlanAction = TravelPlanAction { state ->
            if (travelPlan is TravelPlanUiModel.Data) {
                val existingData = state.uiModel as? TravelPlanUiModel.Data
                val existingLoading = existingData?.loadingStatus
                // A running load is kept, and every other previous status, including an error or
                // no previous Data at all, becomes Success. Example: existing Loading gives
                // Loading; existing Error gives Success.
                val loadingState = existingLoading.takeIf { it == ErrorState.Loading } ?: ErrorState.Success
                val uiModel = state.uiModel
                // With no current Data there is no selection to keep, so the plan is used as given
                // with only its status replaced.
                val planWithStatus = if (uiModel is TravelPlanUiModel.Data) {
                    preserveSecondJourney(uiModel, travelPlan).copy(loadingStatus = loadingState)
                } else {
                    travelPlan.copy(loadingStatus = loadingState)
                }
                state.copy(uiModel = planWithStatus)
            } else {
                // A null plan or any non-Data plan shows the full Loading model and discards any
                // data on screen.
                state.copy(uiModel = TravelPlanUiModel.Loading)
            }
        }

        /** Shows journey data with an attached error, or a full screen error when there is no data. */
        fun setError(error: ErrorInfo): TravelPlanAction = TravelPlanAction { state ->
            val uiModel = state.uiModel
            if (uiModel is TravelPlanUiModel.Data) {
                // The loaded journeys stay visible and only the status is replaced by the error.
                state.copy(uiModel = uiModel.copy(loadingStatus = ErrorState.Error(error, false)))
            } else {
                state.copy(uiModel = TravelPlanUiModel.FullScreenError)
            }
        }

        /**
         * Unlike setError, the locally stored plan becomes the shown data, with the second-journey
         * selection kept against the current model and the status always set to the error. A
         * non-Data stored plan gives FullScreenError even if Data is currently shown.
         */
        fun setLocalPlanWithError(
            locallyStoredTravelPlan: TravelPlanUiModel,
            error: ErrorInfo,
        ): TravelPlanAction = TravelPlanAction { state ->
            if (locallyStoredTravelPlan is TravelPlanUiModel.Data) {
                state.copy(
                    uiModel = preserveSecondJourney(
                        state.uiModel,
                        locallyStoredTravelPlan,
                    ).copy(loadingStatus = ErrorState.Error(error, false))
                )
            } else {
                state.copy(
                    uiModel = TravelPlanUiModel.FullScreenError,
                )
            }
        }

        /**
         * With Data on screen the content stays and only the status turns to Loading; a later
         * applyTravelPlan keeps that Loading status instead of marking Success.
         */
        fun startLoading(): TravelPlanAction = TravelPlanAction { state ->
            val uiModel = state.uiModel
            if (uiModel is TravelPlanUiModel.Data) {
                state.copy(uiModel = uiModel.copy(loadingStatus = ErrorState.Loading))
            } else {
                state.copy(uiModel = TravelPlanUiModel.Loading)
            }
        }

        /**
         * The current status is passed through LoadingStatusMapper.map and the result is flagged
         * as displayed; without Data there is no status to flag, so the state is returned
         * unchanged.
         */
        fun showErrorMessage(): TravelPlanAction = TravelPlanAction { state ->
            val uiModel = state.uiModel
            if (uiModel is TravelPlanUiModel.Data) {
                state.copy(
                    uiModel = uiModel.copy(
                        loadingStatus = LoadingStatusMapper.map(uiModel.loadingStatus).copy(messageDisplayed = true),
                    )
                )
            } else {
                state
            }
        }

        fun hideErrorMessage(): TravelPlanAction = TravelPlanAction { state ->
            val uiModel = state.uiModel
            if (uiModel is TravelPlanUiModel.Data) {
                // Mirrors showErrorMessage with messageDisplayed set to false.
                state.copy(
                    uiModel = uiModel.copy(
                        loadingStatus = LoadingStatusMapper.map(uiModel.loadingStatus).copy(messageDisplayed = false),
                    )
                )
            } else {
                state
            }
        }

        /**
         * Only Data carries a selected journey, so any other model ignores the request.
         */
        fun selectJourney(selectedJourney: JourneyLeg): TravelPlanAction = TravelPlanAction { state ->
            val uiModel = state.uiModel
            if (uiModel is TravelPlanUiModel.Data) {
                state.copy(uiModel = uiModel.copy(selectedJourney = selectedJourney))
            } else {
                state
            }
        }

        /**
         * Each call stores a newly created OneTimeAction, so repeated requests each produce their
         * own value.
         */
        fun openMyTrips(): TravelPlanAction = TravelPlanAction { state ->
            state.copy(myTripsAction = OneTimeAction())
        }

        fun openWingsMagazin(): TravelPlanAction = TravelPlanAction { state ->
            state.copy(wingsMagazinAction = OneTimeAction())
        }

        /**
         * The bistro event is set whether or not Data is present; only the download flag depends
         * on Data.
         */
        fun setUri(uri: Uri): TravelPlanAction = TravelPlanAction { state ->
            val uiModel = state.uiModel
            val notRefreshing = if (uiModel is TravelPlanUiModel.Data) {
                // Emitting a uri also ends the bistro download, so its download indicator does not
                // stay on.
                state.copy(uiModel = uiModel.copy(isDownloadingWingsBistroShopContent = false))
            } else {
                state
            }
            notRefreshing.copy(wingsBistroEvent = OneTimeEvent(uri))
        }

        /**
         * Paired with clearBistroShopDownloading and setUri, which both turn the flag back off.
         */
        fun setBistroShopDownloading(): TravelPlanAction = TravelPlanAction { state ->
            val data = state.uiModel
            if (data is TravelPlanUiModel.Data) {
                state.copy(uiModel = data.copy(isDownloadingWingsBistroShopContent = true))
            } else {
                state
            }
        }

        fun clearBistroShopDownloading(): TravelPlanAction = TravelPlanAction { state ->
            val data = state.uiModel
            if (data is TravelPlanUiModel.Data) {
                state.copy(uiModel = data.copy(isDownloadingWingsBistroShopContent = false))
            } else {
                state
            }
        }

        fun openSupportAndContact(): TravelPlanAction = TravelPlanAction { state ->
            state.copy(supportAction = OneTimeAction())
        }

        /**
         * The deeplink is passed through unchanged as the promotion event.
         */
        fun setLinkout(linkout: Deeplink.AppDeeplink): TravelPlanAction = TravelPlanAction { state ->
            state.copy(promotionEvent = OneTimeEvent(linkout))
        }

        /**
         * Booking code, tour operator code and last name come from the whole booking, while the
         * journey number comes from the displayed journey; without Data no event is produced and
         * the request is dropped.
         */
        fun openIrreg(irregConfirmationId: String?, bookingType: String): TravelPlanAction =
            TravelPlanAction { state ->
                val data = state.uiModel
                if (data is TravelPlanUiModel.Data) {
                    state.copy(
                        irregEvent = OneTimeEvent(
                            TravelPlanIrregNavigationData(
                                bookingCode = data.bookingCode,
                                tourOperatorCode = data.tourOperatorBookingCode,
                                bookingType = bookingType,
                                lastName = data.lastName,
                                irregConfirmationId = irregConfirmationId,
                                journeyNumber = data.displayedJourney.journeyNumber,
                            ),
                        )
                    )
                } else {
                    state
                }
            }

        /**
         * Only booking-level fields are sent, so the result does not depend on which journey is
         * displayed.
         */
        fun openAdditionalBaggage(): TravelPlanAction = TravelPlanAction { state ->
            val data = state.uiModel
            if (data is TravelPlanUiModel.Data) {
                state.copy(
                    bookAdditionalBaggageEvent = OneTimeEvent(
                        TravelPlanBookAdditionalBaggageNavigationData(
                            bookingCode = data.bookingCode,
                            tourOperatorBookingCode = data.tourOperatorBookingCode,
                            lastName = data.lastName,
                        ),
                    )
                )
            } else {
                state
            }
        }

        /**
         * The group id is taken from the displayed journey, so the result follows the current
         * journey selection; without Data nothing is emitted.
         */
        fun openBoardingPass(): TravelPlanAction = TravelPlanAction { state ->
            val data = state.uiModel
            if (data is TravelPlanUiModel.Data) {
                state.copy(
                    lanleLorEvent = OneTimeEvent(
                        TravelPlanBoardingPassNavigationData(
                            boardingPassGroupId = data.displayedJourney.boardingPassGroupId,
                        )
                    )
                )
            } else {
                state
            }
        }

        /**
         * Like the other open actions, this needs no Data and always sets a newly created
         * OneTimeAction.
         */
        fun openFeedback(): TravelPlanAction = TravelPlanAction { state ->
            state.copy(feedbackAction = OneTimeAction())
        }

        /**
         * Sets only the message inside Data. Other models are left as they are.
         */
        fun showNoPdfViewerMessage(): TravelPlanAction = TravelPlanAction { state ->
            val uiModel = state.uiModel
            if (uiModel is TravelPlanUiModel.Data) {
                state.copy(uiModel = uiModel.copy(displayNoPdfViewerAvailableMessage = OneTimeAction()))
            } else {
                state
            }
        }

        /**
         * The airport code is wrapped in Url as given, and the event is set regardless of the ui
         * model.
         */
        fun openMimeTix(destinationAirportCode: String): TravelPlanAction = TravelPlanAction { state ->
            state.copy(mimeTixEvent = OneTimeEvent(Url(destinationAirportCode)))
        }

        /** Sets the promotion widget on each journey that is allowed to show it. */
        fun setPromotionWidget(promotionWidget: PromotionWidgetUiModel?): TravelPlanAction = TravelPlanAction { state ->
            val uiModel = state.uiModel
            // A journey keeps the widget only when a widget is given and that journey allows it.
            // Example: first allowed and second not gives the widget on the first and null on the
            // second; a null widget clears both.
            if (uiModel is TravelPlanUiModel.Data) {
                state.copy(
                    uiModel = uiModel.copy(
                        firstJourney = uiModel.firstJourney.copy(
                            promotionWidget = promotionWidget.takeIf {
                                // When the journey is not allowed, the field is set to null, so a
                                // widget from an earlier call is removed as well.
                                it != null && uiModel.firstJourney.allowedToShowPromotionWidget
                            }
                        ),
                        secondJourney = uiModel.secondJourney?.let { secondJourney ->
                            secondJourney.copy(
                                promotionWidget = promotionWidget.takeIf {
                                    it != null && secondJourney.allowedToShowPromotionWidget
                                }
                            )
                        },
                    )
                )
            } else {
                state
            }
        }
    }
}
