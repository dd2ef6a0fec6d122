/*
 * Carries a booking code and a booking type as navigation data through an Android Parcel, written
 * and read as two strings in that order.
 */
package app.travel2

import android.os.Parcel
import android.os.Parcelable

data class TravelPlanMyTripsNavigationData(
    val bookingCode: String,
    val bookingType: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TravelPlanMyTripsNavigationData> {
        /**
         * Kotlin evaluates arguments left to right, so the first string read becomes bookingCode,
         * matching the write order.
         */
        override fun createFromParcel(parcel: Parcel) =
            TravelPlanMyTripsNavigationData(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<TravelPlanMyTripsNavigationData>(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bookingCode)
        parcel.writeString(bookingType)
    }
}
