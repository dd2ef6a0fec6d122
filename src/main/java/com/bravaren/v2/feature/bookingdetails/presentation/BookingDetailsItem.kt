/*
 * Defines the two item kinds, flight and rental car. @Parcelize makes each Parcelable, so every
 * field type must itself be parcelable.
 */
package com.bravaren.v2.feature.bookingdetails.presentation

import android.os.Parcelable
import app.flightinfo.DestinationInfo
import app.flightinfo.FlightInfoSegmentUiModel
import app.flightinfo.RentalCarGeneralInfo
import kotlinx.parcelize.Parcelize

sealed interface BookingDetailsItem : Parcelable {
    @Parcelize
    data class FlightInfo(
        val destinationInfo: DestinationInfo,
        val segments: List<FlightInfoSegmentUiModel>,
        val stopoverTime: String?,
        val quickActions: List<Parcelable>
    ) : BookingDetailsItem

    @Parcelize
    data class RentalCar(
        val header: RentalCarHeaderUiModel,
        val generalInfo: RentalCarGeneralInfo,
        val carInfo: RentalCarCarInfoUiModel?,
        val address: String?,
        val enabled: Boolean,
    ) : BookingDetailsItem
}
