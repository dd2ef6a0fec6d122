/*
 * Holds the contact fields of an account reply, both of which may be null or absent.
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountContactDataResponseModel(
    @Json(name = "mobilePhone") val mobilePhone: String?,
    @Json(name = "email") val email: String?
)
