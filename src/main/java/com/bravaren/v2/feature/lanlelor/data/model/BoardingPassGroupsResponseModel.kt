package com.bravaren.v2.feature.lanlelor.data.model

import com.squareup.moshi.JsonClass

/**
 * A response model that provides a list of [BoardingPassGroupResponseModel].
 */
@JsonClass(generateAdapter = true)
data class BoardingPassGroupsResponseModel(
    val errorCode: String?,
    val boardingPassGroups: List<BoardingPassGroupResponseModel>,
    val invalidatedBoardingPassGroupIds: List<String>,
    val cancelledBoardingPassGroupIds: List<String>?
)
