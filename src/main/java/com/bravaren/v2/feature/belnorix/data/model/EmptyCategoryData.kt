/*
 * Payload of an empty category: required emptyCase, categoryName and displayExpanded, plus an
 * upsell that may be null.
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmptyCategoryData(
    @Json(name = "emptyCase")val emptyCase: EmptyCase,
    @Json(name = "categoryName")val categoryName: String,
    @Json(name = "displayExpanded")val displayExpanded: Boolean,
    @Json(name = "upsell")val upsell: Upsell?)
