/*
 * Data class that combines a code, a last name and an optional bookingType; equality compares all
 * three.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookingRetrievalKey(
    val bookingCode: String,
    val lastName: String,
    val bookingType: String = ""
)
