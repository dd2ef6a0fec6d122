/*
 * Defines the named transitions that turn the current BookingDetailsState into a new one. Each
 * factory returns an instance wrapping a lambda that copies the state with a few fields changed,
 * and the lambda is handed to the TransitionAdapter base. The loading updates move loadingState
 * between Loading, Success, an Error and null. showError also chooses between a full-screen error
 * and keeping the data already shown. showData fills the content, and the message factories set
 * the one-shot message fields.
 */
package com.bravaren.v2.feature.bookingdetails.presentation

import android.os.Parcelable
import app.flightinfo.BookingDetailsUiModel
import app.flightinfo.ResultStatus
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent
import app.flight.status.ErrorState
import app.flight.status.LoadingStatusMapper
import app.destination.ui.Url
import app.destination.ui.TransitionAdapter

/**
 * The private constructor leaves the companion factories as the only way to build an update, so
 * every transition is one of those listed below.
 */
class BookingDetailsStateUpdate private constructor(invoke: (BookingDetailsState) -> BookingDetailsState) :
    TransitionAdapter<BookingDetailsState>(invoke) {

    companion object {
        /**
         * showLoadingErrorMessage and hideLoadingErrorMessage keep whatever the mapper returns and
         * only flip messageDisplayed.
         */
        fun showLoadingErrorMessage(): BookingDetailsStateUpdate {
            return BookingDetailsStateUpdate { state ->
                state.copy(loadingState = LoadingStatusMapper.map(state.loadingState).copy(messageDisplayed = true))
            }
        }

        fun hideLoadingErrorMessage(): BookingDetailsStateUpdate {
            return BookingDetailsStateUpdate { state -> state.copy(loadingState = LoadingStatusMapper.map(state.loadingState).copy(messageDisplayed = false)) }
        }

        /**
         * Sets ErrorState.Success rather than Loading, unlike showInlineLoading; the content state
         * is kept as it is.
         */
        fun showPullToRefreshLoading(): BookingDetailsStateUpdate {
            return BookingDetailsStateUpdate {
                it.copy(
                    loadingState = ErrorState.Success,
                )
            }
        }

        fun showInlineLoading(): BookingDetailsStateUpdate {
            return BookingDetailsStateUpdate {
                it.copy(
                    loadingState = ErrorState.Loading,
                )
            }
        }

        /**
         * Example: from Skeleton, an error switches the content to FullScreenError; from Data, the
         * loaded items stay and only loadingState becomes the error. Any non-Data state, including
         * FullScreenError itself, takes the first branch.
         */
        fun showError(error: ErrorState.Error): BookingDetailsStateUpdate {
            return BookingDetailsStateUpdate {
                if (it.bookingDetailsContentState !is BookingDetailsContentState.Data) {
                    it.copy(
                        bookingDetailsContentState = BookingDetailsContentState.FullScreenError,
                        loadingState = error,
                    )
                } else {
                    it.copy(loadingState = error)
                }
            }
        }

        /**
         * Resets loadingState to null, the same value a freshly built state starts with.
         */
        fun clearLoadingState(): BookingDetailsStateUpdate {
            return BookingDetailsStateUpdate {
                it.copy(
                    loadingState = null,
                )
            }
        }

        /**
         * Dismissal puts a fresh OneTimeAction in the field instead of null; the rental car
         * variant below does the same for its own field.
         */
        fun dismissFlightInfoCopiedMessage(): BookingDetailsStateUpdate {
            return BookingDetailsStateUpdate { state ->
                state.copy(displayFlightInfoBookingCodeCopiedMessage = OneTimeAction())
            }
        }

        fun dismissRentalCarCopiedMessage(): BookingDetailsStateUpdate {
            return BookingDetailsStateUpdate { state ->
                state.copy(displayRentalCarBookingCodeCopiedMessage = OneTimeAction())
            }
        }

        /**
         * Each call wraps the status in a new Url inside a new OneTimeEvent.
         */
        fun showMessage(messageType: ResultStatus): BookingDetailsStateUpdate {
            return BookingDetailsStateUpdate { state ->
                state.copy(
                    displayAddedToCalendarMessage = OneTimeEvent(
                        Url(messageType)
                    )
                )
            }
        }

        /**
         * The content's derivedBookingCode comes from the argument; the state's own
         * derivedBookingCode and loadingState are left unchanged.
         */
        fun showData(
            derivedBookingCode: String,
            items: List<Parcelable>,
            showRemoveMenuItem: Boolean
        ): BookingDetailsStateUpdate {
            // Replaces any earlier content state, whether Skeleton, FullScreenError or previous
            // Data, with a new Data built from the arguments.
            return BookingDetailsStateUpdate {
                it.copy(
                    bookingDetailsContentState = BookingDetailsContentState.Data(
                        content = BookingDetailsUiModel(
                            derivedBookingCode = derivedBookingCode,
                            items = items,
                            showRemoveMenuItem = showRemoveMenuItem
                        )
                    )
                )
            }
        }
    }
}
