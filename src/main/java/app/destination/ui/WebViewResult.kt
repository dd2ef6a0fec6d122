/*
 * Parcelable outcome of a web view: nothing, a success carrying data, or an error; payloads are
 * raw values that Parcel.writeValue must support at runtime.
 */
package app.destination.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

sealed class WebViewResult<out T, out E> : Parcelable {

    @Parcelize
    object EmptyResult : WebViewResult<Nothing, Nothing>()
    @Parcelize
    data class SuccessResult<out T>(val data: @RawValue T) : WebViewResult<T, Nothing>()
    @Parcelize
    data class ErrorResult<out E>(val error: @RawValue E) : WebViewResult<Nothing, E>()
}
