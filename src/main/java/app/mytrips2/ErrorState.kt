/*
 * Closed set of states: the singletons Idle and Empty, plus ContainedError, which wraps a
 * CommonNetworkError.
 */
package app.mytrips2

import app.network.CommonNetworkError

sealed interface ErrorState {
    object Idle : ErrorState
    object Empty : ErrorState
    data class ContainedError(val error: CommonNetworkError) : ErrorState
}
