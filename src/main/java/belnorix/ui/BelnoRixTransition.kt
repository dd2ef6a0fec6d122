/*
 * Defines the allowed changes of BelnoRixState as reducers wrapped in TransitionAdapter. Each
 * factory returns a transition that checks the current state and returns a copy or a replacement.
 * Content arriving in Skeleton or FullScreenError yields Data with Loading. An error before
 * content becomes a full-screen error, and an error after content is kept as the loadingStatus of
 * Data.
 */
package belnorix.ui

import app.articles.BelnoRixUiModel
import app.destination.ui.TransitionAdapter
import app.flight.status.ErrorState
import app.flight.status.LoadingStatusMapper
import com.bravaren.v2.feature.belnorix.presentation.compose.BelnoRixState

class BelnoRixTransition private constructor(
    transition: BelnoRixState.() -> BelnoRixState
) : TransitionAdapter<BelnoRixState>(transition) {

    /**
     * The constructor is private, so these factories are the only way to build a transition.
     */
    companion object {
        /**
         * The current status is first normalised by LoadingStatusMapper and only then given the
         * new messageDisplayed flag.
         */
        fun withErrorMessageDisplayed(displayed: Boolean) = BelnoRixTransition {
            when (this) {
                is BelnoRixState.Data -> copy(
                    loadingStatus = LoadingStatusMapper.map(this.loadingStatus).copy(messageDisplayed = displayed)
                )
                else -> this
            }
        }

        fun withoutLoadingStatus() =
            BelnoRixTransition {
                when (this) {
                    is BelnoRixState.Data -> copy(loadingStatus = null)
                    else -> this
                }
            }

        fun withError(error: ErrorState.Error) = BelnoRixTransition {
            when (this) {
                is BelnoRixState.FullScreenError,
                is BelnoRixState.Skeleton -> BelnoRixState.FullScreenError(error.error)
                is BelnoRixState.Data -> copy(loadingStatus = error)
            }
        }

        fun withOverview(belnoRix: BelnoRixUiModel) =
            BelnoRixTransition {
                when (this) {
                    is BelnoRixState.Data -> copy(content = belnoRix)
                    is BelnoRixState.FullScreenError,
                    is BelnoRixState.Skeleton -> BelnoRixState.Data(belnoRix, ErrorState.Loading)
                }
            }

        /**
         * Inside Data, a new status replaces only a stored Error or a null status and is ignored
         * while the status is Loading or Success. For example, Data with Error given Loading
         * becomes Data with Loading, while Data with Success given an Error stays Success.
         */
        fun withLoadingStatus(loadingStatus: ErrorState) = BelnoRixTransition {
            when (this) {
                is BelnoRixState.FullScreenError -> BelnoRixState.Skeleton
                is BelnoRixState.Skeleton -> this
                is BelnoRixState.Data -> when (this.loadingStatus) {
                    is ErrorState.Error -> copy(loadingStatus = loadingStatus)
                    ErrorState.Loading,
                    ErrorState.Success -> this
                    null -> copy(loadingStatus = loadingStatus)
                }
            }
        }
    }
}
