package com.bravaren.v2.feature.destinationinfo.data

import com.squareup.moshi.JsonClass

/**
 * One important message of a destination: its headline, its text and the link it leads to. All
 * three are required.
 */
@JsonClass(generateAdapter = true)
data class ImportantMessage(
    val headline: String,
    val link: String,
    val message: String
)
