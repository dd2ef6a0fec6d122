/*
 * One bag tag from JSON: required id, optional weight and type.
 */
package com.bravaren.v2.feature.lanlelor.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BoardingPassBagTagResponseModel(
	val id: String,
	val weight: Double?,
	val type: String?
)
