/*
 * Holds one expiry setting: a required version bound and four optional custom texts, all read from
 * JSON.
 */
package com.bravaren.v2.app.core.data.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExpiredDto(
    val appliesToVersionSmallerOrEqual: VersionDto,
    val customHeader: String?,
    val customText: String?,
    val customNextStepURL: String?,
    val customNextStepButtonText: String?,
)
