/*
 * Defines each change the My Trips screen state can undergo as a pure function from one
 * MyTripsState to the next, wrapped in a StateUpdate. Some updates rewrite myTripsData: the whole
 * loaded data, the loading status and message flag, or the logged-in flag. The others post a
 * one-time navigation or message event to a single field. In every update, all fields it does not
 * name are kept through copy.
 */
package app.addtrip

import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent
import importantmessage.navigation.ImportantMessageNavigationData
import app.flight.status.ErrorInfo
import app.flight.status.ErrorState
import app.flight.status.LoadingStatusMapper
import app.flightinfo.ResultStatus
import app.travel2.MyTripsData
import app.travel2.MyTripsState
import app.travel2.TravelPlanMyTripsNavigationData
import app.travel2.Trip
import app.travel2.RecentTripsUiModel
import app.travel2.UpcomingTripUiModel
import app.destination.ui.TransitionAdapter
import app.destination.ui.Url

/**
 * The private constructor makes the companion functions the only way to get an instance, so only
 * the transitions defined in this class can be wrapped.
 */
class StateUpdate private constructor(function: (MyTripsState) -> MyTripsState) : TransitionAdapter<MyTripsState>(function) {
    /**
     * Replaces myTripsData as a whole with freshly loaded data, so any earlier loading status or
     * message-displayed flag is dropped.
     */
    private class SetBookingUpdate(
        private val errorState: ErrorState?,
        private val isUserLoggedIn: Boolean,
        private val upcomingTrips: List<UpcomingTripUiModel>,
        private val recentTrips: List<RecentTripsUiModel>
    ) : (MyTripsState) -> MyTripsState {
        /**
         * Only myTripsData is replaced; pending one-time events in the state are kept.
         */
        override fun invoke(state: MyTripsState): MyTripsState =
            state.copy(
                myTripsData = MyTripsData.LoadedData(
                    errorState,
                    isUserLoggedIn,
                    upcomingTrips,
                    recentTrips
                )
            )
    }

    /**
     * Sets messageDisplayed to true on the value LoadingStatusMapper.map returns for the current
     * loading status; used by showErrorMessage.
     */
    private object EnableCheckInUpdate : (MyTripsState) -> MyTripsState {
        override fun invoke(state: MyTripsState): MyTripsState {
            // When nothing is loaded yet, castBookingState supplies a default LoadedData, so the
            // flag is stored on that instead of being dropped.
            val myTripsData = state.myTripsData.castBookingState()
            return state.copy(
                myTripsData = myTripsData.copy(
                    loadingStatus = LoadingStatusMapper.map(myTripsData.loadingStatus)
                        .copy(messageDisplayed = true)
                )
            )
        }
    }

    /**
     * Same steps as EnableCheckInUpdate, but sets messageDisplayed to false; used by
     * hideErrorMessage.
     */
    private object DisableCheckInUpdate : (MyTripsState) -> MyTripsState {
        override fun invoke(state: MyTripsState): MyTripsState {
            val myTripsData = state.myTripsData.castBookingState()
            return state.copy(
                myTripsData = myTripsData.copy(
                    loadingStatus = LoadingStatusMapper.map(myTripsData.loadingStatus)
                        .copy(messageDisplayed = false)
                )
            )
        }
    }

    /**
     * Posts a new OneTimeAction to navigateToLogin, replacing any earlier one; myTripsData is
     * untouched.
     */
    private object ClearRefreshUpdate : (MyTripsState) -> MyTripsState {
        override fun invoke(state: MyTripsState): MyTripsState =
            state.copy(navigateToLogin = OneTimeAction())
    }

    /**
     * Wraps the message in a OneTimeEvent for the important-message dialog field.
     */
    private class SetMessageUpdate(
        private val message: ImportantMessageNavigationData
    ) : (MyTripsState) -> MyTripsState {
        override fun invoke(state: MyTripsState): MyTripsState =
            state.copy(navigateToImportantMessageDialog = OneTimeEvent(message))
    }

    /**
     * The Int is the messageId passed to navigateToImportantMessageReadMore; it is wrapped in Url
     * and posted as the read-more event.
     */
    private class SetErrorCodeUpdate(
        private val errorCode: Int
    ) : (MyTripsState) -> MyTripsState {
        override fun invoke(state: MyTripsState): MyTripsState =
            state.copy(navigateToImportantMessageReadMore = OneTimeEvent(Url(errorCode)))
    }

    /**
     * After this, SetFlagUpdate leaves the state unchanged until setBooking loads data again,
     * while error and message-flag updates create a default LoadedData instead.
     */
    private object ClearStateUpdate : (MyTripsState) -> MyTripsState {
        override fun invoke(state: MyTripsState): MyTripsState =
            state.copy(myTripsData = MyTripsData.EmptyData)
    }

    /**
     * An error always hides its message. Showing it needs a later showErrorMessage.
     */
    private class ShowErrorUpdate(
        private val error: ErrorInfo
    ) : (MyTripsState) -> MyTripsState {
        /**
         * Other LoadedData fields are kept, or take LoadedData defaults when myTripsData was
         * EmptyData.
         */
        override fun invoke(state: MyTripsState): MyTripsState =
            state.copy(
                myTripsData =
                state.myTripsData
                    .castBookingState()
                    .copy(
                        loadingStatus = ErrorState.Error(
                            error = error,
                            messageDisplayed = false
                        )
                    )
            )
    }

    /**
     * Overwrites any current error or message-displayed flag with plain Success.
     */
    private object ResetSelectionUpdate : (MyTripsState) -> MyTripsState {
        /**
         * As with ShowErrorUpdate, an EmptyData state becomes a default LoadedData here.
         */
        override fun invoke(state: MyTripsState): MyTripsState =
            state.copy(
                myTripsData =
                state.myTripsData
                    .castBookingState()
                    .copy(
                        loadingStatus = ErrorState.Success
                    )
            )
    }

    /**
     * Posts a new OneTimeAction to navigateToAddTrip; used by navigateToAddTrip.
     */
    private object SetRefreshUpdate : (MyTripsState) -> MyTripsState {
        override fun invoke(state: MyTripsState): MyTripsState =
            state.copy(navigateToAddTrip = OneTimeAction())
    }

    /**
     * This and the next three trip updates differ only in which one-time field receives the trip:
     * navigateToBoardingPass here, then navigateToTripDetails, navigateToCheckIn and
     * navigateToIrregFlow.
     */
    private class SetSelectedTripUpdate(
        private val trip: Trip
    ) : (MyTripsState) -> MyTripsState {
        override fun invoke(state: MyTripsState): MyTripsState =
            state.copy(navigateToBoardingPass = OneTimeEvent(trip))
    }

    private class SetUpcomingTripUpdate(
        private val trip: Trip
    ) : (MyTripsState) -> MyTripsState {
        override fun invoke(state: MyTripsState): MyTripsState =
            state.copy(navigateToTripDetails = OneTimeEvent(trip))
    }

    private class SetRecentTripUpdate(
        private val trip: Trip
    ) : (MyTripsState) -> MyTripsState {
        override fun invoke(state: MyTripsState): MyTripsState =
            state.copy(navigateToCheckIn = OneTimeEvent(trip))
    }

    private class SetTripUpdate(
        private val trip: Trip
    ) : (MyTripsState) -> MyTripsState {
        override fun invoke(state: MyTripsState): MyTripsState =
            state.copy(
                navigateToIrregFlow = OneTimeEvent(trip)
            )
    }

    /**
     * Posts the trip to shareBooking; used by the companion's shareBooking.
     */
    private class SetDetailTripUpdate(
        private val trip: Trip
    ) : (MyTripsState) -> MyTripsState {
        override fun invoke(state: MyTripsState): MyTripsState =
            state.copy(
                shareBooking = OneTimeEvent(trip)
            )
    }

    /**
     * Bundles the code and type into TravelPlanMyTripsNavigationData; neither string is checked,
     * so empty values pass through as given.
     */
    private class SetBookingCodeUpdate(
        private val bookingCode: String,
        private val bookingType: String
    ) : (MyTripsState) -> MyTripsState {
        override fun invoke(state: MyTripsState): MyTripsState =
            state.copy(
                navigateToTravelPlan = OneTimeEvent(
                    TravelPlanMyTripsNavigationData(
                        bookingCode = bookingCode,
                        bookingType = bookingType
                    )
                )
            )
    }

    /**
     * Unlike the error-message and error updates, this leaves the state untouched when no data is
     * loaded rather than creating default LoadedData.
     */
    private class SetFlagUpdate(
        private val value: Boolean
    ) : (MyTripsState) -> MyTripsState {
        /**
         * Example: with EmptyData, setUserLoggedIn(true) returns the same state instance; with
         * LoadedData, it returns a copy whose isUserLoggedIn is true.
         */
        override fun invoke(state: MyTripsState): MyTripsState =
            (state.myTripsData as? MyTripsData.LoadedData)
                ?.let { state.copy(myTripsData = it.copy(isUserLoggedIn = value)) }
                ?: state
    }

    private class ShowMessageUpdate(
        private val messageType: ResultStatus
    ) : (MyTripsState) -> MyTripsState {
        /**
         * Here Url wraps a ResultStatus rather than a number, and the event goes to
         * displayAddedToCalendarMessage.
         */
        override fun invoke(state: MyTripsState): MyTripsState =
            state.copy(
                displayAddedToCalendarMessage = OneTimeEvent(
                    Url(messageType)
                )
            )
    }

    /**
     * Functions without arguments wrap a shared singleton object. Functions that take data wrap a
     * new update instance holding that data.
     */
    companion object {
        fun showErrorMessage(): StateUpdate {
            return StateUpdate(EnableCheckInUpdate)
        }

        fun hideErrorMessage(): StateUpdate {
            return StateUpdate(DisableCheckInUpdate)
        }

        fun navigateToLogin(): StateUpdate {
            return StateUpdate(ClearRefreshUpdate)
        }

        fun navigateToImportantMessageDialog(message: ImportantMessageNavigationData): StateUpdate {
            return StateUpdate(SetMessageUpdate(message))
        }

        fun navigateToImportantMessageReadMore(messageId: Int): StateUpdate {
            return StateUpdate(SetErrorCodeUpdate(messageId))
        }

        fun clearState(): StateUpdate {
            return StateUpdate(ClearStateUpdate)
        }

        fun showError(error: ErrorInfo): StateUpdate {
            return StateUpdate(ShowErrorUpdate(error))
        }

        fun resetSelection(): StateUpdate {
            return StateUpdate(ResetSelectionUpdate)
        }

        fun navigateToAddTrip(): StateUpdate {
            return StateUpdate(SetRefreshUpdate)
        }

        fun navigateToBoardingPass(trip: Trip): StateUpdate {
            return StateUpdate(SetSelectedTripUpdate(trip))
        }

        fun navigateToTripDetails(trip: Trip): StateUpdate {
            return StateUpdate(SetUpcomingTripUpdate(trip))
        }

        fun navigateToCheckIn(trip: Trip): StateUpdate {
            return StateUpdate(SetRecentTripUpdate(trip))
        }

        fun navigateToIrregFlow(trip: Trip): StateUpdate {
            return StateUpdate(SetTripUpdate(trip))
        }

        fun setBooking(
            errorState: ErrorState?,
            isUserLoggedIn: Boolean,
            upcomingTrips: List<UpcomingTripUiModel>,
            recentTrips: List<RecentTripsUiModel>
        ): StateUpdate {
            // errorState may be null and is stored unchanged in the new LoadedData.
            return StateUpdate(SetBookingUpdate(errorState, isUserLoggedIn, upcomingTrips, recentTrips))
        }

        fun shareBooking(trip: Trip): StateUpdate {
            return StateUpdate(SetDetailTripUpdate(trip))
        }

        fun navigateToTravelPlan(bookingCode: String, bookingType: String): StateUpdate {
            return StateUpdate(SetBookingCodeUpdate(bookingCode, bookingType))
        }

        fun setUserLoggedIn(isLoggedIn: Boolean): StateUpdate {
            return StateUpdate(SetFlagUpdate(isLoggedIn))
        }

        fun showAddedToCalendarMessage(messageType: ResultStatus): StateUpdate {
            return StateUpdate(ShowMessageUpdate(messageType))
        }

        /**
         * The as? cast returns LoadedData as it is and turns anything else, such as EmptyData,
         * into a default LoadedData. Callers copy and store that result, so an update applied to
         * empty state leaves loaded state behind.
         */
        private fun MyTripsData.castBookingState() =
            this as? MyTripsData.LoadedData ?: MyTripsData.LoadedData()
    }
}
