/*
 * Wraps the list of payment entries returned for an account under the key payments.
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountPaymentResponseModel(
    @Json(name = "payments")
    val payments: List<AccountPaymentItemResponseModel>
)
