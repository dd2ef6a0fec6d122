/*
 * Holds a currency code and symbol; either may be null when absent.
 */
package com.bravaren.api.flightplan.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrencyResponseModel(
    val code: String?,
    val symbol: String?,
)
