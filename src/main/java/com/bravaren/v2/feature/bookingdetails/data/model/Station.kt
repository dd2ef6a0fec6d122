/*
 * Station record with a required code and name, read and written by StationJsonAdapter.
 */
package com.bravaren.v2.feature.bookingdetails.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Station(
    @Json(name = "code") val code: String,
    @Json(name = "name") val name: String
)
