/*
 * Request body carrying a single required boarding pass id.
 */
package com.bravaren.v2.feature.lanlelor.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleWalletRequestModel(
    @Json(name = "boardingPassId") val boardingPassId: String,
)
