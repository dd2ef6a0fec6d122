/*
 * Request body holding only a password, under the JSON key "password".
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteAccountRequestModel(
    @Json(name = "password") val password: String
)
