package mimetix

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can be written inside MimeTix's destinations list.
 */
@Parcelize
data class MimeTixDestination(
    val displayName: String,
    val tlc: String,
    val subline: String,
    val overviewImage: String
) : Parcelable
