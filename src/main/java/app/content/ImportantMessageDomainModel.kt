package app.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One important message of a destination: its title, its text and the link it leads to.
 */
@Parcelize
data class ImportantMessageDomainModel(
    val title: String,
    val text: String,
    val link: String
) : Parcelable
