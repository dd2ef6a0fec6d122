/*
 * Adobe Target feature flag holding one Boolean; isEnabled fetches it and falls back to the
 * subclass's default value.
 */
package com.bravaren.v2.app.core.common.config.adobe

import com.squareup.moshi.JsonClass
import app.state.Services

internal abstract class AdobeTargetFeatureFlag :
  AdobeTargetFlagSource<AdobeTargetFeatureFlag.Flag>(Services.provider) {
  @JsonClass(generateAdapter = true)
  data class Flag(val isActive: Boolean)

  suspend fun isEnabled(): Boolean = getOrDefault().isActive
}
