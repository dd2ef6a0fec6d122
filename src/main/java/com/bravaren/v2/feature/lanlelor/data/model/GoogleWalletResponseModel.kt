/*
 * Response holding a single non-null passUrl string.
 */
package com.bravaren.v2.feature.lanlelor.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleWalletResponseModel(
    @Json(name = "passUrl") val passUrl: String,
)
