/*
 * Payment method id plus default flag; @Json names equal the property names, so JSON keys match.
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatePaymentMethodRequestModel(
    @Json(name = "accountPaymentId") val accountPaymentId: String,
    @Json(name = "isDefault") val isDefault: Boolean
)
