/*
 * Carries a destination's name, image URL and code, writing the three strings to a Parcel and
 * reading them back in the same order through its nested creator.
 */
package app.travel.model

import android.os.Parcel
import android.os.Parcelable

/**
 * UI model for a widget displaying information about a specific city/destination.
 */
data class MimeTixWidgetUiModel(
    val destinationName: String,
    val destinationImageUrl: String,
    val destinationCode: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MimeTixWidgetUiModel> =
            MimeTixWidgetUiModelCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(destinationName)
        out.writeString(destinationImageUrl)
        out.writeString(destinationCode)
    }

    class MimeTixWidgetUiModelCreator :
        Parcelable.Creator<MimeTixWidgetUiModel> {

        /**
         * The !! makes reading fail with a NullPointerException if any string comes back null,
         * because all three fields are non-null.
         */
        override fun createFromParcel(parcel: Parcel): MimeTixWidgetUiModel {
            // Read Strings back in the same order we wrote them
            return MimeTixWidgetUiModel(
                destinationName = parcel.readString()!!,
                destinationImageUrl = parcel.readString()!!,
                destinationCode = parcel.readString()!!
            )
        }

        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<MimeTixWidgetUiModel?> {
            // Used by the framework for typed arrays, and every entry starts as null.
            return arrayOfNulls<MimeTixWidgetUiModel?>(size)
        }
    }
}
