/*
 * Holds an upsell's call-to-action title, read from the JSON key "ctaTitle".
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Upsell(
    @Json(name = "ctaTitle")
    val ctaTitle: String,
)
