/*
 * Response model with the same booking type, codes, last name and culture code fields as
 * BelnoRixRequest, plus journey details, quick action and notification strings, and article
 * categories. Only tourOperatorBookingCode may be null, so the three lists must be present even
 * when empty.
 */
package com.bravaren.v2.feature.belnorix.data.model

import types.ArticleCategory2
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BelnoRixResponse(
    @Json(name = "bookingType") val bookingType: String,
    @Json(name = "bookingCode") val bookingCode: String,
    @Json(name = "tourOperatorBookingCode") val tourOperatorBookingCode: String?,
    @Json(name = "lastName") val lastName: String,
    @Json(name = "cultureCode") val cultureCode: String,
    @Json(name = "journeyInfo") val journeyInfo: JourneyInfo,
    @Json(name = "quickActions") val quickActions: List<String>,
    @Json(name = "notifications") val notifications: List<String>,
    @Json(name = "articleCategories") val articleCategories: List<ArticleCategory2>
)
