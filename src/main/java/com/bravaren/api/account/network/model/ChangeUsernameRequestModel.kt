/*
 * Request body that pairs a new email with the account password for a username change.
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangeUsernameRequestModel(
    @Json(name = "email") val email: String,
    @Json(name = "password") val password: String
)
