package com.bravaren.v2.feature.licenses.domain

import com.squareup.moshi.JsonClass

/**
 * An empty licenses array is accepted; only a missing or null one fails.
 */
@JsonClass(generateAdapter = true)
data class LicenseModel(val project: String, val licenses: List<License>)
