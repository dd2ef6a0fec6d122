/*
 * Plain version triple serialized by VersionDtoJsonAdapter.
 */
package com.bravaren.v2.app.core.data.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersionDto(val major: Int, val minor: Int, val hotfix: Int)
