/*
 * Marks a trip as cancelled or as including a cancelled flight, and parcels that marker as its
 * constant name.
 */
package app.travel2

import android.os.Parcel
import android.os.Parcelable

enum class TripSpeciality: Parcelable {
    INCLUDES_CANCELLED_FLIGHT,
    CANCELLED;

    companion object CREATOR : Parcelable.Creator<TripSpeciality> {
        override fun createFromParcel(parcel: Parcel): TripSpeciality {
            // valueOf throws IllegalArgumentException if the string matches no constant, so
            // renaming a constant breaks reading parcels written under the old name.
            return TripSpeciality.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TripSpeciality?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
