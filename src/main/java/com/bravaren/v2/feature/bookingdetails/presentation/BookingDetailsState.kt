/*
 * Holds the booking details screen's parcelable state: the booking code, which content view is
 * shown (starting as Skeleton), an optional loading or error status, and three optional one-shot
 * message triggers.
 */
package com.bravaren.v2.feature.bookingdetails.presentation

import android.os.Parcelable
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent
import kotlinx.parcelize.Parcelize
import app.flight.status.ErrorState

@Parcelize
data class BookingDetailsState(
    val derivedBookingCode: String,
    val bookingDetailsContentState: BookingDetailsContentState = BookingDetailsContentState.Skeleton,
    val loadingState: ErrorState? = null,
    val displayAddedToCalendarMessage: OneTimeEvent? = null,
    val displayFlightInfoBookingCodeCopiedMessage: OneTimeAction? = null,
    val displayRentalCarBookingCodeCopiedMessage: OneTimeAction? = null
) : Parcelable
