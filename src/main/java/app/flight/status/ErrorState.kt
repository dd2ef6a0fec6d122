/*
 * A parcelable loading, success or error state, where Error carries the ErrorInfo kind and a
 * messageDisplayed flag.
 */
package app.flight.status

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface ErrorState : Parcelable {
    @Parcelize
    object Loading : ErrorState

    @Parcelize
    object Success : ErrorState

    @Parcelize
    data class Error(
        val error: ErrorInfo,
        val messageDisplayed: Boolean,
    ) : ErrorState
}
