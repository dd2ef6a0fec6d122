package app.travel2

import android.os.Parcel
import android.os.Parcelable
import com.bravaren.v2.app.core.domain.model.AirportShortInfo

data class BoardingPassQuickActionUiModel(
    val destinations: List<AirportShortInfo>,
    val boardingPassGroupId: String?,
) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count comes first so the creator knows how many airports to read; zero gives an
        // empty list.
        out.writeInt(destinations.size)
        destinations.forEach { it.writeToParcel(out, flags) }
        // writeString accepts null, so a missing group id reads back as null.
        out.writeString(boardingPassGroupId)
    }

    class BoardingPassQuickActionCreator : Parcelable.Creator<BoardingPassQuickActionUiModel> {
        override fun createFromParcel(parcel: Parcel): BoardingPassQuickActionUiModel {
            val size = parcel.readInt()
            val destinations = List(size) { AirportShortInfo.CREATOR.createFromParcel(parcel) }
            val boardingPassGroupId = parcel.readString()
            return BoardingPassQuickActionUiModel(destinations, boardingPassGroupId)
        }

        override fun newArray(size: Int): Array<BoardingPassQuickActionUiModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BoardingPassQuickActionUiModel> = BoardingPassQuickActionCreator()
    }
}
