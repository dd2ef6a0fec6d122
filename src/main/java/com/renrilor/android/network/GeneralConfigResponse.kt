/*
 * Top-level config payload; either list may be absent or null, and both then default to null.
 */
package com.renrilor.android.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeneralConfigResponse(
  @Json(name = "features") val features: List<FeatureResponse>? = null,
  @Json(name = "versionUpdates") val versionUpdates: List<VersionUpdateResponse>? = null,
)
