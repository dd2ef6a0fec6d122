/*
 * Pairs a fare type name with a list of fare prices.
 */
package com.bravaren.api.flightplan.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FaresResponseModel(
    val fareType: String?,
    val farePrices: List<FarePriceResponseModel>?
)
