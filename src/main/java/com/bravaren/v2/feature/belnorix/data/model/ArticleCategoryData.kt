/*
 * Moshi model for one category's payload: its passenger articles, name, two display flags and an
 * optional upsell. Of these fields, only upsell may be null or absent in JSON.
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleCategoryData(
    @Json(name = "passengerArticles")
    val passengerArticles: List<PassengerArticle>,
    @Json(name = "categoryName")
    val categoryName: String,
    @Json(name = "displayExpanded")
    val displayExpanded: Boolean,
    @Json(name = "displayPassengerInfos")
    val displayPassengerInfos: Boolean,
    @Json(name = "upsell")
    val upsell: Upsell?,
)
