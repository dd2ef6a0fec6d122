/*
 * Parcelable seat location holding the row, the column and whether it is an exit row.
 */
package app.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class SeatPosition(
    val row: Int,
    val column: Int,
    val exitRow: Boolean
) : Parcelable {

    companion object
}
