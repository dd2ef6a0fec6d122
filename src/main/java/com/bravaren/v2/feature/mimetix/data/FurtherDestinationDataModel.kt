/*
 * Nested destination detail made of a subline and an overview image string.
 */
package com.bravaren.v2.feature.mimetix.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FurtherDestinationDataModel(
    val subline: String,
    val overviewImage: String
)
