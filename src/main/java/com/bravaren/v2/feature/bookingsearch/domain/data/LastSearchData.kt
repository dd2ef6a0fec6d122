/*
 * Holds one search record, made of two airport codes, three passenger counts and a search time,
 * and serialized through Moshi.
 */
package com.bravaren.v2.feature.bookingsearch.domain.data

import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class LastSearchData(
    val fromAirportCode: String,
    val toAirportCode: String,
    val adultCount: Int,
    val childrenCount: Int,
    val infantsCount: Int,
    val searchTime: LocalDateTime
)
