package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Passenger Article model
 */
@JsonClass(generateAdapter = true)
data class PassengerArticle(
    @Json(name = "passengerInfo")
    val passengerInfo: PassengerInfo,
    @Json(name = "articles")
    val articles: List<Article>,
)
