package app.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * For Parcelize to compile, BaseViewModel must be Parcelable. source may be null.
 */
@Parcelize
data class FurtherDestinationDataDomainModel(
    val destinationDescription: String,
    val importantMessages: List<BaseViewModel>,
    val lastUpdate: String,
    val detailImage: String,
    val lastUpdateText: String,
    val legalText: String,
    val source: SourceDomainModel?,
    val subline: String
): Parcelable
