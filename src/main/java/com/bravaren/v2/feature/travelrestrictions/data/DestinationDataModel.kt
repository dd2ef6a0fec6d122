/*
 * One destination as read from JSON: a display name, a tlc and a required nested data object.
 */
package com.bravaren.v2.feature.travelrestrictions.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DestinationDataModel(
    val displayName: String,
    val tlc: String,
    val furtherDestinationData: FurtherDestinationDataModel,
)
