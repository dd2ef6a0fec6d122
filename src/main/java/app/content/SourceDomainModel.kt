/*
 * Parcelable source reference with display name and link; title may be null.
 */
package app.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SourceDomainModel(
    val title: String?,
    val displayName: String,
    val link: String
) : Parcelable
