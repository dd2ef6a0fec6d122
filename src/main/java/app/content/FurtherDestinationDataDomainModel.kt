package app.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every nested model is Parcelable, so Parcelize can write them all. source may be null.
 */
@Parcelize
data class FurtherDestinationDataDomainModel(
    val destinationDescription: String,
    val importantMessages: List<ImportantMessageDomainModel>,
    val lastUpdate: String,
    val detailImage: String,
    val lastUpdateText: String,
    val legalText: String,
    val source: SourceDomainModel?,
    val subline: String
): Parcelable
