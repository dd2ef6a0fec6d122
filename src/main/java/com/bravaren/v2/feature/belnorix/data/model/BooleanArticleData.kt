/*
 * Moshi payload for a boolean article: inclusion flag, name and image URL, which are required,
 * plus an optional short description and more-info link.
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BooleanArticleData(
    @Json(name = "included")
    val included: Boolean,
    @Json(name = "articleName")
    val articleName: String,
    @Json(name = "shortDescription")
    val shortDescription: String?,
    @Json(name = "imageUrl")
    val imageUrl: String,
    @Json(name = "moreInfoLinkoutUrl")
    val moreInfoLinkoutUrl: String?,
)
