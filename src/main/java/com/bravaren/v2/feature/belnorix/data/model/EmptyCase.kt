/*
 * Two required strings, text and imageUrl, read from JSON keys of the same names.
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmptyCase(
    @Json(name = "text")val text: String,
    @Json(name = "imageUrl")val imageUrl: String)
