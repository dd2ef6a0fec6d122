/*
 * Destination record with a display name, a tlc and nested further details, all required in JSON.
 */
package com.bravaren.v2.feature.mimetix.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DestinationDataModel(
    val displayName: String,
    val tlc: String,
    val furtherDestinationData: FurtherDestinationDataModel,
)
