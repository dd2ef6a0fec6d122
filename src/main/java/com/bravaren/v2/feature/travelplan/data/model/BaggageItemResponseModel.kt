/*
 * Describes one baggage item. Name, description, count and type are required, while linkOut may be
 * null or absent from the JSON.
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaggageItemResponseModel(
    @Json(name = "name")
    val name: String,
    @Json(name = "description")
    val description: String,
    @Json(name = "count")
    val count: Int,
    @Json(name = "type")
    val type: String,
    @Json(name = "linkOut")
    val linkOut: BaggageItemLinkOutResponseModel?
)
