/*
 * Models three exclusive content states: loaded data, a skeleton placeholder, or a full-screen
 * error. Each is Parcelable, so the current state can be written to a Bundle.
 */
package com.bravaren.v2.feature.bookingdetails.presentation

import android.os.Parcelable
import androidx.annotation.Keep
import app.flightinfo.BookingDetailsUiModel
import kotlinx.parcelize.Parcelize

sealed class BookingDetailsContentState : Parcelable {

    @Parcelize
    @Keep
    data class Data(val content: BookingDetailsUiModel) : BookingDetailsContentState()

    @Parcelize
    @Keep
    object Skeleton : BookingDetailsContentState()

    @Parcelize
    @Keep
    object FullScreenError : BookingDetailsContentState()
}
