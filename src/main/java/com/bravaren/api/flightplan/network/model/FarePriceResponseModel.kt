/*
 * One fare price entry: a type label, price and optional promotion, each nullable.
 */
package com.bravaren.api.flightplan.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FarePriceResponseModel(
    val type: String?,
    val price: PriceResponseModel?,
    val promotion: PricePromotionResponseModel?
)
