/*
 * Nested destination details, made of four strings that are all required in JSON.
 */
package com.bravaren.v2.feature.travelrestrictions.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FurtherDestinationDataModel(
    val subline: String,
    val overviewImage: String,
    val status: String,
    val statusCode: String,
)
