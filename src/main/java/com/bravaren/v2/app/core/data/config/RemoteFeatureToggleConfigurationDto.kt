package com.bravaren.v2.app.core.data.config

import com.squareup.moshi.JsonClass

/**
 * ```
It is used to store the feature toggles and the expiry configuration
the property names are the JSON keys
 * ```
 */
@JsonClass(generateAdapter = true)
data class RemoteFeatureToggleConfigurationDto(
    val features: FeaturesDto,
    val expiry: ExpiryDto,
    val filecreation: String,
)
