/*
 * Holds a geographic position: latitude and longitude are required, while country name and
 * accuracy radius may be null.
 */
package com.bravaren.api.airports.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationModel(
    val countryName: String?,
    val geoPositionLatitude: Double,
    val geoPositionLongitude: Double,
    val accuracyRadius: Double?
)
