/*
 * Pairs a name with a list of image strings and parcels them as a string followed by a string
 * list, which DestinationsCreator reads back in that order.
 */
package app.travel2

import android.os.Parcel
import android.os.Parcelable

data class Destinations(
    val name: String,
    val images: List<String>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeStringList(images)
    }

    class DestinationsCreator : Parcelable.Creator<Destinations> {
        /**
         * Both reads use !!, so a null name or a null image list in the parcel throws rather than
         * yielding a Destinations.
         */
        override fun createFromParcel(parcel: Parcel) = Destinations(
            name = parcel.readString()!!,
            images = parcel.createStringArrayList()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<Destinations>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Destinations> = DestinationsCreator()
    }
}
