/*
 * Parcelable car details for a rental pick-up card; counts and air conditioning are non-null
 * because the mapper fills defaults, while transmission stays null when unknown.
 */
package com.bravaren.v2.feature.bookingdetails.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RentalCarCarInfoUiModel(
    val description: String,
    val doorCount: Int,
    val baggageCount: Int,
    val airConditioning: Boolean,
    val transmission: Transmission?,
) : Parcelable {

    enum class Transmission {
        Manual,
        Automatic,
    }
}
