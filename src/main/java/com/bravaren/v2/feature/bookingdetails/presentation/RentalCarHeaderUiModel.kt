/*
 * Parcelable header for a rental car card, holding the image URL, an already formatted date and
 * whether it marks pick-up or drop-off.
 */
package com.bravaren.v2.feature.bookingdetails.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RentalCarHeaderUiModel(
    val carImageUrl: String,
    val date: String,
    val itemType: RentalCarHeaderItemType,
) : Parcelable {

    enum class RentalCarHeaderItemType {
        PickUp,
        DropOff,
    }
}
