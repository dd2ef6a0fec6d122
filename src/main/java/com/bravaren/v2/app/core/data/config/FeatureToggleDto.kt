/*
 * Holds one feature's on/off state, read from the JSON key active.
 */
package com.bravaren.v2.app.core.data.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureToggleDto(
    val active: Boolean,
)
