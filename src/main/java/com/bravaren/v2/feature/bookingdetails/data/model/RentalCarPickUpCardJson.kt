/*
 * Wraps a RentalCarPickUpItem under a JSON "data" key and reports itself as a RENTAL_CAR_PICK_UP
 * booking item.
 */
package com.bravaren.v2.feature.bookingdetails.data.model

import cards.BookingItem
import cards.BookingItemType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true,
)
data class RentalCarPickUpCardJson(
    @Json(name = "data") val data: RentalCarPickUpItem,
) : BookingItem {
    override val type: BookingItemType = BookingItemType.RENTAL_CAR_PICK_UP
}
