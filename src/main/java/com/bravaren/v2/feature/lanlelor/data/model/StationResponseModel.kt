/*
 * Pairs a station's three-letter code with its display name; both are required.
 */
package com.bravaren.v2.feature.lanlelor.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StationResponseModel (
    val threeLetterCode: String,
    val displayName: String
)
