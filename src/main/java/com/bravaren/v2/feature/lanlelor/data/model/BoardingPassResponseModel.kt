package com.bravaren.v2.feature.lanlelor.data.model

import com.squareup.moshi.JsonClass

/**
 * A response model that represents a boarding pass information.
 */
@JsonClass(generateAdapter = true)
data class BoardingPassResponseModel(
    val id: String,
    val lastName: String,
    val firstName: String,
    val memberStatusName: String?,
    val fareName: String,
    val boardingSequence: String,
    val boardingGroup: String?,
    val seatNumber: String,
    val barcodeRawString: String,
    val baggageTags: List<BoardingPassBagTagResponseModel>?
)
