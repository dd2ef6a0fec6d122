/*
 * Describes an important-message quick action by message index, airport name and an optional
 * flight direction. The parcel holds the index, the name and a presence flag, and it holds the
 * direction's own fields only when the flag is 1.
 */
package app.travel2

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.bravaren.v2.app.core.domain.model.FlightDirection

data class ImportantMessageQuickAction(
    val messageIndex: Int,
    val airportName: String,
    val direction: FlightDirection?,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(messageIndex)
        out.writeString(airportName)

        // 0 marks a missing direction, 1 is followed by the parcelled direction
        if (direction == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            direction.writeToParcel(out, flags)
        }
    }

    class ImportantMessageQuickActionCreator : Parcelable.Creator<ImportantMessageQuickAction> {
        /**
         * The reads mirror the writes: first the index, then the name, then the flag that decides
         * whether a FlightDirection follows.
         */
        override fun createFromParcel(parcel: Parcel) = ImportantMessageQuickAction(
            messageIndex = parcel.readInt(),
            airportName = parcel.readString()!!,
            direction = if (parcel.readInt() == 0) {
                null
            } else {
                // Any nonzero flag counts as present, so the direction's fields must come next in
                // the parcel.
                parcelableCreator<FlightDirection>().createFromParcel(parcel)
            },
        )

        override fun newArray(size: Int) = arrayOfNulls<ImportantMessageQuickAction>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImportantMessageQuickAction> = ImportantMessageQuickActionCreator()
    }
}
