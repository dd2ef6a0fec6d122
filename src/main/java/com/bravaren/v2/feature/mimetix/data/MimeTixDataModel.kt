/*
 * Top-level payload holding a destination list, an optional header image and required legal text.
 */
package com.bravaren.v2.feature.mimetix.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MimeTixDataModel(
    val destinations: List<DestinationDataModel>,
    val headerImage: String?,
    val legalText: String
)
