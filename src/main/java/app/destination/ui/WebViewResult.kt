package app.destination.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Results cross component boundaries in parcels, so payloads must be Parcelable.
 */
sealed class WebViewResult : Parcelable {

    @Parcelize
    object EmptyResult : WebViewResult()
    @Parcelize
    data class Success(val data: Parcelable) : WebViewResult()
    @Parcelize
    data class Error(val error: Parcelable) : WebViewResult()
}
