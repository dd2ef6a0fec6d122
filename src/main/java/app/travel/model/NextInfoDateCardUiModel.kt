/*
 * Holds an airport name and a preformatted time string and parcels them as two strings, which the
 * nested creator reads back in the order they were written.
 */
package app.travel.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Simple wrapper model holding an airport name and the formatted time of the next info.
 */
data class NextInfoDateCardUiModel (
    val airportName: String,
    val nextInfoFormattedTime: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NextInfoDateCardUiModel> =
            NextInfoDateCardUiModelCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(airportName)
        out.writeString(nextInfoFormattedTime)
    }

    class NextInfoDateCardUiModelCreator :
        Parcelable.Creator<NextInfoDateCardUiModel> {

        override fun createFromParcel(parcel: Parcel): NextInfoDateCardUiModel {
            // The arguments are positional: the first string read becomes the airport name, so
            // swapping the write order in writeToParcel would silently swap the fields.
            return NextInfoDateCardUiModel(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<NextInfoDateCardUiModel?> {
            return arrayOfNulls<NextInfoDateCardUiModel?>(size)
        }
    }
}
