/*
 * Sealed set of quick-action entries for a flight journey card, each parcelable. Every subclass
 * hands its own ResourceIds constant to the base as viewType, so a list adapter can choose a
 * layout from the item alone. The mapper builds these in toFlightJourneyUiModel.
 */
package com.bravaren.v2.feature.bookingdetails.presentation

import android.os.Parcelable
import app.flightinfo.FlightInfoBookingIdentifier
import kotlinx.parcelize.Parcelize
import app.resources.ResourceIds

sealed class BookingDetailsItem2(val viewType: Int) : Parcelable {

    @Parcelize
    data class IrregSelfService(
        val bookingIdentifier: FlightInfoBookingIdentifier,
        val confirmationId: String?,
    ) : BookingDetailsItem2(ResourceIds.irregSelfService)

    @Parcelize
    data class CheckIn(
        val bookingIdentifier: FlightInfoBookingIdentifier,
    ) : BookingDetailsItem2(ResourceIds.checkIn)

    @Parcelize
    data class LanleLor(
        val boardingPassGroupId: String?,
    ) : BookingDetailsItem2(ResourceIds.lanleLor)

    @Parcelize
    data class Services(
        val bookingIdentifier: FlightInfoBookingIdentifier,
    ) : BookingDetailsItem2(ResourceIds.services)
}
