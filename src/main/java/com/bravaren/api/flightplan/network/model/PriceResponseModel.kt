/*
 * Holds a monetary amount and its currency, either of which may be missing.
 */
package com.bravaren.api.flightplan.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PriceResponseModel(
  val amount: Double?,
  val currency: CurrencyResponseModel?
)
