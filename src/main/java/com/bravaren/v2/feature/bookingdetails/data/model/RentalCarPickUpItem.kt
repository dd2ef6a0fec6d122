/*
 * Holds the pick-up details of a rental car, with each property mapped to the JSON key of the same
 * name. Only pickUpAddress and rentalCarCompany are nullable; all other properties are non-null,
 * so a Moshi adapter must supply each of them.
 */
package com.bravaren.v2.feature.bookingdetails.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime
import java.time.OffsetDateTime

@JsonClass(
    generateAdapter = true,
)
data class RentalCarPickUpItem(
    @Json(name = "carImageUrl") val carImageUrl: String,
    @Json(name = "pickUpDateTime") val pickUpDateTime: OffsetDateTime,
    @Json(name = "pickUpDateTimeAtStation") val pickUpDateTimeAtStation: LocalDateTime,
    @Json(name = "station") val station: Station,
    @Json(name = "pickUpAddress") val pickUpAddress: String?,
    @Json(name = "rentalCarCompany") val rentalCarCompany: String?,
    @Json(name = "bookingCode") val bookingCode: String,
    @Json(name = "carInfo") val carInfo: RentalCarCarInfo,
)
