/*
 * A recent search made of a route string, passenger counts and an image URL. It writes its parcel
 * by hand with the passenger counts nested inline between the two strings.
 */
package app.passengers

import android.os.Parcel
import android.os.Parcelable

data class LastSearch(val route: String, val passengers: PassengersCount, val destinationImageUrl: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(route)
        // The nested counts are written with no type marker, so the reader must call
        // PassengersCount.CREATOR directly at this same position.
        passengers.writeToParcel(out, flags)
        out.writeString(destinationImageUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LastSearch> = LastSearchCreator()
    }

    class LastSearchCreator : Parcelable.Creator<LastSearch> {
        override fun createFromParcel(parcel: Parcel) =
            LastSearch(
                parcel.readString()!!,
                PassengersCount.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
            )

        override fun newArray(size: Int) = arrayOfNulls<LastSearch>(size)
    }
}
