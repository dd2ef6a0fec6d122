/*
 * Request body that carries a new password together with the old one, both required, for a
 * password change.
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePasswordRequestModel(
    @Json(name = "password") val password: String,
    @Json(name = "oldPassword") val oldPassword: String
)
