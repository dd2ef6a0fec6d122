/*
 * Holds a station's required code and name, read from matching JSON keys.
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Station(
    @Json(name = "code") val code: String,
    @Json(name = "name") val name: String,
)
