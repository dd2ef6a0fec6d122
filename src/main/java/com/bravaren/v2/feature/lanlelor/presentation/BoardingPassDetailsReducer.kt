/*
 * Builds the state transitions for the boarding pass details screen. Each factory in the companion
 * wraps a function from the current UiState to the next one and passes it to TransitionAdapter.
 * showLoadingState and showData ignore the current state. showError turns a non-Data state into an
 * Error state. All other transitions change only a Data state and return any other state as it is,
 * so they do nothing before showData. The wallet transitions act on a nullable wallet model that
 * only setWalletAvailable(true) creates.
 */
package com.bravaren.v2.feature.lanlelor.presentation

import app.destination.ui.TransitionAdapter
import app.destination.ui.Url
import app.flight.status.ErrorInfo
import app.flight.status.ErrorState
import app.flight.status.LoadingStatusMapper
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent

/**
 * The private constructor means instances can only be made through the Reducers factories below.
 */
class BoardingPassDetailsReducer private constructor(
    reduce: (BoardingPassDetailsUiState) -> BoardingPassDetailsUiState
) : TransitionAdapter<BoardingPassDetailsUiState>(reduce) {

    companion object Reducers {
        fun showLoadingState(): BoardingPassDetailsReducer {
            return BoardingPassDetailsReducer { _ ->
                BoardingPassDetailsUiState.Loading
            }
        }

        fun showError(error: ErrorInfo): BoardingPassDetailsReducer {
            return BoardingPassDetailsReducer { current ->
                if (current is BoardingPassDetailsUiState.Data)
                    // On Data, the error goes into loadingStatus so the shown boarding passes stay
                    // on screen, with the message not yet marked as displayed.
                    current.copy(loadingStatus = ErrorState.Error(error = error, messageDisplayed = false))
                else {
                    // Loading, Error and any other non-Data state are replaced wholesale by a
                    // full-screen Error state.
                    BoardingPassDetailsUiState.Error(error = error)
                }
            }
        }

        fun showRefreshing(): BoardingPassDetailsReducer {
            return BoardingPassDetailsReducer { current ->
                when (current) {
                    is BoardingPassDetailsUiState.Data -> current.copy(loadingStatus = ErrorState.Success)
                    else -> current
                }
            }
        }

        fun showData(
            boardingPassGroup: BoardingPassGroupUiModel,
            loadingStatus: ErrorState?,
            shouldSimulateSwipe: Boolean
        ): BoardingPassDetailsReducer {
            // The current state is discarded, so every call builds a fresh Data from the three
            // arguments alone.
            return BoardingPassDetailsReducer { _ ->
                BoardingPassDetailsUiState.Data(
                    loadingStatus = loadingStatus,
                    boardingPassGroup = boardingPassGroup,
                    shouldSimulateBoardingPassSwipe = shouldSimulateSwipe
                )
            }
        }

        /**
         * Same as showErrorMessage except that messageDisplayed is false here and true there.
         */
        fun hideErrorMessage(): BoardingPassDetailsReducer {
            return BoardingPassDetailsReducer { current ->
                when (current) {
                    is BoardingPassDetailsUiState.Data -> {
                        // LoadingStatusMapper.map takes the current, possibly null loadingStatus
                        // and returns a value whose messageDisplayed flag is then overwritten.
                        current.copy(
                            loadingStatus = LoadingStatusMapper.map(current.loadingStatus)
                                .copy(messageDisplayed = false)
                        )
                    }
                    else -> current
                }
            }
        }

        fun showErrorMessage(): BoardingPassDetailsReducer {
            return BoardingPassDetailsReducer { current ->
                when (current) {
                    is BoardingPassDetailsUiState.Data -> {
                        // Non-Data states pass through, so marking a message displayed before
                        // showData has no effect.
                        current.copy(
                            loadingStatus = LoadingStatusMapper.map(current.loadingStatus)
                                .copy(messageDisplayed = true)
                        )
                    }
                    else -> current
                }
            }
        }

        /**
         * When the wallet is available, an existing model is kept or an idle one is created.
         * When it is unavailable, the model becomes null.
         */
        fun setWalletAvailable(available: Boolean): BoardingPassDetailsReducer {
            return BoardingPassDetailsReducer { current ->
                when (current) {
                    is BoardingPassDetailsUiState.Data -> {
                        // The elvis binds inside the true branch. If available is true and the
                        // model is null, an idle model is created. If available is true and the
                        // model has isLoading = true, it stays loading. If available is false, any
                        // model is dropped.
                        current.copy(
                            boardingPassGroup = current.boardingPassGroup.copy(
                                googleWallet = if (available) current.boardingPassGroup.googleWallet
                                    ?: GoogleWalletUiModel(isLoading = false)
                                else null
                            )
                        )
                    }
                    else -> current
                }
            }
        }

        /**
         * Emits a new wallet error action and ends the wallet loading. A null wallet model stays null.
         */
        fun showWalletError(): BoardingPassDetailsReducer {
            return BoardingPassDetailsReducer { current ->
                when (current) {
                    is BoardingPassDetailsUiState.Data -> {
                        // A new OneTimeAction instance is built on every call, so two errors in a
                        // row give two separate actions.
                        current.copy(
                            displayGoogleWalletError = OneTimeAction(),
                            boardingPassGroup = current.boardingPassGroup.copy(
                                googleWallet = current.boardingPassGroup.googleWallet?.copy(isLoading = false)
                            )
                        )
                    }
                    else -> current
                }
            }
        }

        /**
         * With no wallet model, nothing is marked loading, because setWalletAvailable(true) must
         * create the model first.
         */
        fun startWalletLoading(): BoardingPassDetailsReducer {
            return BoardingPassDetailsReducer { current ->
                when (current) {
                    is BoardingPassDetailsUiState.Data -> {
                        // The safe call leaves a null wallet model null, so loading cannot start
                        // until setWalletAvailable(true) has run.
                        current.copy(
                            boardingPassGroup = current.boardingPassGroup.copy(
                                googleWallet = current.boardingPassGroup.googleWallet?.copy(isLoading = true)
                            )
                        )
                    }
                    else -> current
                }
            }
        }

        /**
         * Emits the URL as a one-time event and ends the wallet loading.
         */
        fun showWalletUrl(url: String): BoardingPassDetailsReducer {
            return BoardingPassDetailsReducer { current ->
                when (current) {
                    is BoardingPassDetailsUiState.Data -> {
                        // The raw string is wrapped in Url and OneTimeEvent with no checks here. A
                        // null wallet model stays null.
                        current.copy(
                            navigateToGoogleWallet = OneTimeEvent(Url(value = url)),
                            boardingPassGroup = current.boardingPassGroup.copy(
                                googleWallet = current.boardingPassGroup.googleWallet?.copy(isLoading = false)
                            )
                        )
                    }
                    else -> current
                }
            }
        }

        fun setSimulateSwipe(simulateSwipe: Boolean): BoardingPassDetailsReducer {
            return BoardingPassDetailsReducer { current ->
                when (current) {
                    is BoardingPassDetailsUiState.Data -> {
                        // Only the swipe flag changes; the group and loadingStatus are kept.
                        current.copy(shouldSimulateBoardingPassSwipe = simulateSwipe)
                    }
                    else -> current
                }
            }
        }
    }
}
