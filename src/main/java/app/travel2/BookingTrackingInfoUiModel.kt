/*
 * Holds five fare and booking strings and parcels them as five strings in field order, which
 * BookingTrackingInfoCreator reads back in that same order.
 */
package app.travel2

import android.os.Parcel
import android.os.Parcelable

data class BookingTrackingInfo(
    val fareType: String,
    val fareName: String,
    val fareClass: String,
    val fareSystem: String,
    val bookingType: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(fareType)
        out.writeString(fareName)
        out.writeString(fareClass)
        out.writeString(fareSystem)
        out.writeString(bookingType)
    }

    class BookingTrackingInfoCreator : Parcelable.Creator<BookingTrackingInfo> {
        /**
         * Every field is non-null, so a null string read from the parcel fails the !! check with a
         * NullPointerException instead of building the object. Reordering the writes without also
         * reordering these reads would swap values between fields.
         */
        override fun createFromParcel(parcel: Parcel) = BookingTrackingInfo(
            fareType = parcel.readString()!!,
            fareName = parcel.readString()!!,
            fareClass = parcel.readString()!!,
            fareSystem = parcel.readString()!!,
            bookingType = parcel.readString()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<BookingTrackingInfo>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingTrackingInfo> = BookingTrackingInfoCreator()
    }
}
