/*
 * Holds one version-update rule: a required minVersion and maxVersion pair plus optional display
 * and navigation settings, each of which is null when absent.
 */
package com.renrilor.android.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersionUpdateResponse(
  @Json(name = "minVersion") val minVersion: String,
  @Json(name = "maxVersion") val maxVersion: String,
  @Json(name = "customHeadline") val customHeadline: String? = null,
  @Json(name = "customDescription") val customDescription: String? = null,
  @Json(name = "isNextStepButtonVisible") val isNextStepButtonVisible: Boolean? = null,
  @Json(name = "customNextStepURL") val customNextStepURL: String? = null,
  @Json(name = "customNextStepButtonText") val customNextStepButtonText: String? = null,
  @Json(name = "customImageURL") val customImageURL: String? = null,
  @Json(name = "skippable") val skippable: Boolean? = null,
  )
