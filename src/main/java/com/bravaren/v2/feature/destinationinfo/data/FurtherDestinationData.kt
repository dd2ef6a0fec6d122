/*
 * Carries a destination's descriptive texts and update information. importantMessages and source
 * may be null, while the other five strings are required.
 */
package com.bravaren.v2.feature.destinationinfo.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FurtherDestinationData(
    val destinationDescription: String,
    val importantMessages: List<ImportantMessage>?,
    val lastUpdate: String,
    val lastUpdateText: String,
    val legalText: String,
    val source: Source?,
    val subline: String
)
