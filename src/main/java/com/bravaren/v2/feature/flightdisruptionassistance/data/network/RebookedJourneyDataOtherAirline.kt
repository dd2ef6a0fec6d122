package com.bravaren.v2.feature.flightdisruptionassistance.data.network

import com.squareup.moshi.JsonClass

/**
 * Unlike the Bravaren data there are no segments; the email may be null or absent.
 */
@JsonClass(generateAdapter = true)
data class RebookedJourneyDataOtherAirline(
    val passengers: List<Passenger>,
    val confirmationEmailAddress: String?,
)
