/*
 * Carries the destination airports and an optional boarding pass group id for a boarding pass
 * quick action, and flattens them into a Parcel by hand. writeToParcel and
 * BoardingPassQuickActionCreator must write and read the same fields in the same order.
 */
package app.travel2

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.bravaren.v2.app.core.domain.model.AirportShortInfo

data class BoardingPassQuickAction(
    val destinations: List<AirportShortInfo>,
    val boardingPassGroupId: String?,
) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count goes first so the reader knows how many airports follow: two destinations
        // write 2, then each airport's own fields, then the group id.
        out.writeInt(destinations.size)
        destinations.forEach { it.writeToParcel(out, flags) }
        out.writeString(boardingPassGroupId)
    }

    class BoardingPassQuickActionCreator : Parcelable.Creator<BoardingPassQuickAction> {
        override fun createFromParcel(parcel: Parcel): BoardingPassQuickAction {
            val size = parcel.readInt()
            val destinations = List(size) { parcelableCreator<AirportShortInfo>().createFromParcel(parcel) }
            val boardingPassGroupId = parcel.readString()
            return BoardingPassQuickAction(destinations, boardingPassGroupId)
        }

        override fun newArray(size: Int): Array<BoardingPassQuickAction?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BoardingPassQuickAction> = BoardingPassQuickActionCreator()
    }
}
