/*
 * Request body that carries a single, possibly null, mobile phone number.
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountDetailsContactDataRequestModel(
    @Json(name = "mobilePhone") val mobilePhone: String?
)
