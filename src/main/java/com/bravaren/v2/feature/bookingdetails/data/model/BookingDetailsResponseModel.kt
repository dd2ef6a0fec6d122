/*
 * Reads a booking code, type, last name and a list of BookingItem cards from JSON through a
 * Moshi-generated adapter.
 */
package com.bravaren.v2.feature.bookingdetails.data.model

import cards.BookingItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookingDetailsResponseModel(
    @Json(name = "bookingCode")
    val bookingCode: String,

    @Json(name = "bookingType")
    val bookingType: String,

    @Json(name = "lastName")
    val lastName: String,

    @Json(name = "cards")
    val cards: List<BookingItem>
)
