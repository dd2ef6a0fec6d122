/*
 * Holds one bullet entry as a required remark string and a required title string.
 */
package com.bravaren.v2.feature.destinationinfo.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BulletPoint(
    val remark: String,
    val title: String
)
