/*
 * Holds an optional display name, link and title, any of which may be null, exposed through get
 * functions.
 */
package com.bravaren.v2.feature.destinationinfo.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Source(
    private val displayName: String?,
    private val link: String?,
    private val title: String?
) {
    fun getDisplayName(): String? = displayName
    fun getLink(): String? = link
    fun getTitle(): String? = title
}
