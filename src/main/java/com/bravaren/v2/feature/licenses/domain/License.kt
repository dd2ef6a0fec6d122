/*
 * Holds one license name and its URL, read from the JSON keys license and license_url.
 */
package com.bravaren.v2.feature.licenses.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class License(
    val license: String,
    @Json(name = "license_url") val licenseUrl: String,
)
