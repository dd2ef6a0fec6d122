/*
 * Describes one destination by its display name, further detail data, sections and tlc code, all
 * of them required.
 */
package com.bravaren.v2.feature.destinationinfo.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DestinationInfoConfigModel(
    val displayName: String,
    val furtherDestinationData: FurtherDestinationData,
    val sections: List<Section>,
    val tlc: String
)
