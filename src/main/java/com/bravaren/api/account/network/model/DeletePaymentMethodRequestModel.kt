/*
 * Request body carrying one required string, accountPaymentId, under the JSON key of the same
 * name.
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeletePaymentMethodRequestModel(
    @Json(name = "accountPaymentId") val accountPaymentId: String
)
