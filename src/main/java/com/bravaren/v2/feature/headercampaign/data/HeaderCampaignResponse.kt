/*
 * Top-level response wrapper in which every field is required; campaigns holds the parsed Campaign
 * entries.
 */
package com.bravaren.v2.feature.headercampaign.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeaderCampaignResponse(
    val success: Boolean,
    val statusCode: Int,
    val campaigns: List<Campaign>,
    val version: String,
    val timestamp: Long
)
