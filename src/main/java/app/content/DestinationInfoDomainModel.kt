/*
 * Parcelable destination record holding display name, tlc, further data and its sections.
 */
package app.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DestinationInfoDomainModel(
    val displayName: String,
    val furtherDestinationData: FurtherDestinationDataDomainModel,
    val sections: List<SectionDomainModel>,
    val tlc: String
) : Parcelable
