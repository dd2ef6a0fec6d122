/*
 * Request body that adds a payment method to an account. Moshi serializes it through its generated
 * adapter.
 */
package com.bravaren.api.account.network.model

import com.bravaren.api.account.network.model.statics.PaymentType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

/**
 * validTo defaults to null, so JSON without that key still decodes.
 */
@JsonClass(generateAdapter = true)
data class AddAccountPaymentRequestModel(
    @Json(name = "paymentType") val paymentType: PaymentType,
    @Json(name = "accountNumber") val accountNumber: String,
    @Json(name = "accountHolder") val accountHolder: String,
    @Json(name = "isDefault") val isDefault: Boolean,
    @Json(name = "validTo") val validTo: LocalDateTime? = null
)
