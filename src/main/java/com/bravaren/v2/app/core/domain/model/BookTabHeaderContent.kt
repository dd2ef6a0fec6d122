/*
 * Parcelable choice between the UseDefault marker and a NetworkConfig carrying image URLs, a
 * heading and an optional subheading.
 */
package com.bravaren.v2.app.core.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class BookTabHeaderContent : Parcelable {
    @Parcelize
    object UseDefault : BookTabHeaderContent()
    @Parcelize
    data class NetworkConfig(
        val imageUrls: List<String>,
        val heading: String,
        val subheading: String?,
    ) : BookTabHeaderContent()
}
