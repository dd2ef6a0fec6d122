/*
 * Wraps one required boolean that Moshi maps from the JSON key isBoardingPassAvailable.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BoardingPassInfo(
    @Json(name = "isBoardingPassAvailable") val isBoardingPassAvailable: Boolean
)
