/*
 * Holds the travel restrictions screen content read from JSON; headerHeadline, headerImage and
 * messageLink may be null, and the other fields are required.
 */
package com.bravaren.v2.feature.travelrestrictions.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TravelRestrictionsDataModel(
    val destinations: List<DestinationDataModel>,
    val headline: String,
    val headerHeadline: String?,
    val headerImage: String?,
    val introText: String,
    val messageLink: MessageLinkDataModel?,
    val legalText: String
)
