package app.flightinfo

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents the actual flight time information, including the formatted time string
 * and whether it is earlier than the scheduled time.
 *
 * @property time The formatted actual flight time.
 * @property isEarlierThanScheduledTime Indicates whether the actual time is earlier than the scheduled time.
 */
data class ActualFlightTime(
    val time: String,
    val isEarlierThanScheduledTime: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Field order must match createFromParcel: time first, then the flag as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(time)
            writeInt(if (isEarlierThanScheduledTime) 1 else 0)
        }
    }

    /**
     * Naming the companion CREATOR gives the static CREATOR field that the Parcelable framework
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<ActualFlightTime> {
        override fun createFromParcel(parcel: Parcel): ActualFlightTime {
            // The !! throws if time arrives as null.
            return ActualFlightTime(
                time = parcel.readString()!!,
                isEarlierThanScheduledTime = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ActualFlightTime?> {
            return arrayOfNulls(size)
        }
    }
}
