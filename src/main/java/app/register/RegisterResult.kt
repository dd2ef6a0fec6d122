/*
 * Parcelable outcome of registration: success, cancellation, or a failure that carries its
 * ErrorType reason.
 */
package app.register

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface RegisterResult : Parcelable {
    @Parcelize
    object Success : RegisterResult

    @Parcelize
    object Cancelled : RegisterResult

    @Parcelize
    class Failure(
        val reason: ErrorType
    ) : RegisterResult
}
