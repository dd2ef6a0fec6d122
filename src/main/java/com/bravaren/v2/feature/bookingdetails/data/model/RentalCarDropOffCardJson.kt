/*
 * Wraps a drop-off item under the "data" key as a booking card; type is fixed, and its adapter
 * neither reads nor writes it.
 */
package com.bravaren.v2.feature.bookingdetails.data.model

import cards.BookingItem
import cards.BookingItemType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RentalCarDropOffCardJson(
    @Json(name = "data") val data: RentalCarDropOffItem
) : BookingItem {
    override val type: BookingItemType = BookingItemType.RENTAL_CAR_DROP_OFF
}
