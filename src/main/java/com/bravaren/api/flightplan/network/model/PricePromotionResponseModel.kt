/*
 * Holds a promotion name and its original price, both optional in JSON.
 */
package com.bravaren.api.flightplan.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PricePromotionResponseModel(
  val name: String?,
  val originalPrice: PriceResponseModel?
)
