/*
 * Booking item that holds one FlightJourneyItem under the JSON key "data"; its type is always
 * FLIGHT_JOURNEY.
 */
package com.bravaren.v2.feature.bookingdetails.data.model

import cards.BookingItem
import cards.BookingItemType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlightInfoCardJson(
    @Json(name = "data") val data: FlightJourneyItem,
) : BookingItem {
    override val type: BookingItemType = BookingItemType.FLIGHT_JOURNEY
}
