package com.bravaren.v2.feature.lanlelor.presentation

import app.destination.ui.TransitionAdapter
import app.flight.status.ErrorInfo
import app.flight.status.ErrorState
import app.flight.status.LoadingStatusMapper

/**
 * Private so that instances come only from the companion factories.
 */
class BoardingPassOverviewStateReducer private constructor(
    reducer: (BoardingPassOverviewUiState) -> BoardingPassOverviewUiState
) : TransitionAdapter<BoardingPassOverviewUiState>(reducer) {

    /**
     * Every factory except showLoading starts from this, so applying one to a Loading state yields
     * Data with default fields instead of failing.
     */
    companion object {
        // Uses the current data state, or an empty one if the overview holds no data yet
        private fun dataOf(state: BoardingPassOverviewUiState): BoardingPassOverviewUiState.Data =
            state as? BoardingPassOverviewUiState.Data ?: BoardingPassOverviewUiState.Data()

        /**
         * Clears only the status; groups and sections keep their values.
         */
        fun reset(): BoardingPassOverviewStateReducer = BoardingPassOverviewStateReducer { state ->
            dataOf(state).copy(loadingStatus = null)
        }

        /**
         * The status is taken from the state this is applied to (Loading while nothing has loaded
         * yet), not from the one read when the groups were emitted: a sync's result may land in
         * between, and an older status would then stay for good.
         */
        fun showOverview(
            upcomingBoardingPassGroups: List<UpcomingBoardingPassGroupUiModel>,
            previousBoardingPassSections: List<PreviousBoardingPassGroupSectionUiModel>,
        ): BoardingPassOverviewStateReducer = BoardingPassOverviewStateReducer { state ->
            dataOf(state).copy(
                loadingStatus = if (state is BoardingPassOverviewUiState.Data) state.loadingStatus else ErrorState.Loading,
                upcomingBoardingPassGroups = upcomingBoardingPassGroups,
                previousBoardingPassGroupSections = previousBoardingPassSections,
            )
        }

        fun showRefreshing(): BoardingPassOverviewStateReducer = BoardingPassOverviewStateReducer { state ->
            dataOf(state).copy(loadingStatus = ErrorState.Success)
        }

        fun showError(
            error: ErrorInfo,
            messageDisplayed: Boolean,
        ): BoardingPassOverviewStateReducer = BoardingPassOverviewStateReducer { state ->
            dataOf(state).copy(
                loadingStatus = ErrorState.Error(error, messageDisplayed),
            )
        }

        /**
         * Mirrors hideErrorMessage; the two differ only in the messageDisplayed flag set on the
         * mapped status.
         */
        fun showErrorMessage(): BoardingPassOverviewStateReducer = BoardingPassOverviewStateReducer { state ->
            dataOf(state).let { data ->
                data.copy(loadingStatus = LoadingStatusMapper.map(data.loadingStatus).copy(messageDisplayed = true))
            }
        }

        /**
         * Marks loading but keeps the current groups and sections, since only loadingStatus is
         * copied.
         */
        fun showLoadingStatus(): BoardingPassOverviewStateReducer = BoardingPassOverviewStateReducer { state ->
            dataOf(state).copy(loadingStatus = ErrorState.Loading)
        }

        /**
         * Replaces the whole state regardless of what it was, so any loaded groups and sections
         * are discarded, unlike showLoadingStatus.
         */
        fun showLoading(): BoardingPassOverviewStateReducer = BoardingPassOverviewStateReducer {
            BoardingPassOverviewUiState.Loading
        }

        fun hideErrorMessage(): BoardingPassOverviewStateReducer = BoardingPassOverviewStateReducer { state ->
            dataOf(state).let { data ->
                data.copy(loadingStatus = LoadingStatusMapper.map(data.loadingStatus).copy(messageDisplayed = false))
            }
        }
    }
}
