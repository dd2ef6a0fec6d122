/*
 * Makes PassengerInfo parcelable by hand. writeToParcel writes the single description string and
 * the Parcel constructor reads it back, so the two must stay in step.
 */
package app.articles

import android.os.Parcel
import android.os.Parcelable

/**
 * The passenger a group of articles belongs to, as shown above the group.
 */
data class PassengerInfo(
    val description: String
) : Parcelable {
    /**
     * The !! makes a parcel without a written string throw here rather than yield a null
     * description.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PassengerInfo> {
        override fun createFromParcel(parcel: Parcel): PassengerInfo {
            return PassengerInfo(parcel)
        }

        override fun newArray(size: Int): Array<PassengerInfo?> {
            return arrayOfNulls(size)
        }
    }
}
