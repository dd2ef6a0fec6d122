/*
 * An optional headline, message and deep link; in JSON each may be null or left out.
 */
package com.bravaren.v2.feature.travelrestrictions.data

import com.squareup.moshi.JsonClass

import app.deeplink.Deeplink as InternallyNavigableDeeplink

@JsonClass(generateAdapter = true)
data class MessageLinkDataModel(
    val headline: String?,
    val message: String?,
    val link: InternallyNavigableDeeplink?,
)
