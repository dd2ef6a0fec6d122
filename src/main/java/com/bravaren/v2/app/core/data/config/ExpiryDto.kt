/*
 * Wraps an optional expiry setting read from JSON.
 */
package com.bravaren.v2.app.core.data.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExpiryDto(
    val expired: ExpiredDto?,
)
