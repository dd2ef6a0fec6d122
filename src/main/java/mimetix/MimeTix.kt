/*
 * Parcelable bundle of destinations, optional header image and legal text.
 */
package mimetix

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MimeTix(
    val destinations: List<MimeTixDestination>,
    val headerImage: String?,
    val legalText: String
) : Parcelable
