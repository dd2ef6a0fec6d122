/*
 * Holds the details of a rental car drop-off read from JSON; only rentalCarCompany may be null.
 * dropOffDateTime carries an offset from UTC, while dropOffDateTimeAtStation is a local time
 * without one.
 */
package com.bravaren.v2.feature.bookingdetails.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime
import java.time.OffsetDateTime

@JsonClass(generateAdapter = true)
data class RentalCarDropOffItem(
    @Json(name = "carImageUrl")
    val carImageUrl: String,
    @Json(name = "dropOffDateTime")
    val dropOffDateTime: OffsetDateTime,
    @Json(name = "dropOffDateTimeAtStation")
    val dropOffDateTimeAtStation: LocalDateTime,
    @Json(name = "station")
    val station: Station,
    @Json(name = "rentalCarCompany")
    val rentalCarCompany: String?,
    @Json(name = "bookingCode")
    val bookingCode: String
)
