/*
 * Holds one payment entry from an account response. The generated Moshi adapter reads and writes
 * it under the key names given in the @Json annotations.
 */
package com.bravaren.api.account.network.model

import com.bravaren.api.account.network.model.statics.PaymentType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

/**
 * Only validTo has a default, which lets the key be absent from JSON; the adapter tracks whether
 * that key was read.
 */
@JsonClass(generateAdapter = true)
data class AccountPaymentItemResponseModel(
    @Json(name = "accountPaymentId")
    val accountPaymentId: String,
    @Json(name = "paymentName")
    val paymentName: PaymentType?,
    @Json(name = "accountNumber")
    val accountNumber: String?,
    @Json(name = "accountHolder")
    val accountHolder: String?,
    @Json(name = "accountHolderBirthDate")
    val accountHolderBirthDate: String?,
    @Json(name = "isDefault")
    val isDefault: Boolean,
    @Json(name = "isExpired")
    val isExpired: Boolean,
    @Json(name = "validTo")
    val validTo: LocalDateTime? = null,
    @Json(name = "validForCurrentBooking")
    val validForCurrentBooking: Boolean?
)
