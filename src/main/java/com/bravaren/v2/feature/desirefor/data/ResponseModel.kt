/*
 * Response data that Moshi parses through a generated adapter: four fields are required, while
 * subheadline, link, headerImages and dontstopdreamingSubheadline may be omitted.
 */
package com.bravaren.v2.feature.desirefor.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseModel(
    val headline: String,
    val subheadline: String? = null,
    val link: String? = null,
    val headerImages: List<String> = emptyList(),
    val dontstopdreamingHeadline: String,
    val dontstopdreamingDescription: String,
    val dontstopdreamingSubheadline: String? = null,
    val topics: List<Topic>
)
