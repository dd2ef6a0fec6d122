/*
 * Holds one campaign entry read from JSON by the Moshi adapter; only subline and targetlink may be
 * null.
 */
package com.bravaren.v2.feature.headercampaign.data

import com.squareup.moshi.JsonClass

import app.deeplink.Deeplink as InternallyNavigableDeeplink

@JsonClass(generateAdapter = true)
data class Campaign(
    val id: String,
    val location: String,
    val images: List<String>,
    val headline: String,
    val subline: String?,
    val targetlink: InternallyNavigableDeeplink?
)
