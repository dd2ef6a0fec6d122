/*
 * Parcelable rows for a single list, each either an airport or a one-letter heading, told apart
 * exhaustively through the sealed type.
 */
package app.list

import android.os.Parcelable
import com.bravaren.v2.app.core.domain.model.Airport
import kotlinx.parcelize.Parcelize

sealed class ListItem : Parcelable {
    @Parcelize
    data class AirportItem(val airport: Airport) : ListItem()

    @Parcelize
    data class HeadingItem(val letter: Char) : ListItem()
}
