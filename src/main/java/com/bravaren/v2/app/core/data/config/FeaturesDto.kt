/*
 * Groups three named feature toggles, and each one is required when read from JSON.
 */
package com.bravaren.v2.app.core.data.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeaturesDto(
    val dontstopdreaming: FeatureToggleDto,
    val coronatravelinfo: FeatureToggleDto,
    val destinationteaser: FeatureToggleDto,
)
