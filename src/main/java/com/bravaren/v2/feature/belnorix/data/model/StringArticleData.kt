/*
 * Holds a string article: value, name and image URL are required; short description and more-info
 * link may be null.
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StringArticleData(
    @Json(name = "value") val value: String,
    @Json(name = "articleName") val articleName: String,
    @Json(name = "shortDescription") val shortDescription: String?,
    @Json(name = "imageUrl") val imageUrl: String,
    @Json(name = "moreInfoLinkoutUrl") val moreInfoLinkoutUrl: String?,
)
