/*
 * Wraps the one required link string found under a baggage item's linkOut key.
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaggageItemLinkOutResponseModel(
    @Json(name = "link")
    val link: String
)
