package app.flightinfo

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class containing information about a destination, including its date, name, and image URL.
 *
 * @property date The date associated with the destination.
 * @property name The name of the destination.
 * @property imageUrl The URL of the destination image.
 * @property isOutbound Indicates the direction
 */
data class DestinationInfo(
    val date: String,
    val name: String,
    val imageUrl: String,
    val isOutbound: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes date, name and imageUrl, then isOutbound as 1 or 0. createFromParcel reads them
     * positionally in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(date)
            writeString(name)
            writeString(imageUrl)
            writeInt(if (isOutbound) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<DestinationInfo> {
        override fun createFromParcel(parcel: Parcel): DestinationInfo {
            // The arguments are positional, so reordering the constructor's string parameters
            // would silently swap values after a round trip.
            return DestinationInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DestinationInfo?> {
            return arrayOfNulls(size)
        }
    }
}
