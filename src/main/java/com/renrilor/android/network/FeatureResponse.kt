/*
 * Feature entry parsed from JSON: name and state are required, while minVersion and
 * adobeTargetLocation default to null.
 */
package com.renrilor.android.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureResponse(
  @Json(name = "name") val name: String,
  @Json(name = "state") val state: FeatureState,
  @Json(name = "minVersion") val minVersion: String? = null,
  @Json(name = "adobeTargetLocation") val adobeTargetLocation: String? = null,
)
