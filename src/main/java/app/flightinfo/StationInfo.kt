/*
 * Hand-written Parcelable for a station: writeToParcel writes the name and then the code, and
 * CREATOR reads them back in that order.
 */
package app.flightinfo

import android.os.Parcel
import android.os.Parcelable

/**
 * A station of a flight segment as the booking details show it.
 */
data class StationInfo(
    val name: String,
    val code: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(code)
    }

    companion object CREATOR : Parcelable.Creator<StationInfo> {
        /**
         * The reads must follow the write order. A null string read from the parcel throws here.
         */
        override fun createFromParcel(parcel: Parcel) = StationInfo(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<StationInfo?> = arrayOfNulls(size)
    }
}
