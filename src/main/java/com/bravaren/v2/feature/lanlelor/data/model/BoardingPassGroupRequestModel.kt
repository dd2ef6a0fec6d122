/*
 * Request body carrying one required boarding pass group id under key boardingPassGroupId.
 */
package com.bravaren.v2.feature.lanlelor.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BoardingPassGroupRequestModel(
	@Json(name = "boardingPassGroupId")
	val boardingPassGroupId: String
)
