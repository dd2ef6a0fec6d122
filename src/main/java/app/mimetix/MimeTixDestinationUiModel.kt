/*
 * Makes a destination parcelable by hand. writeToParcel writes the four strings in field order,
 * and CREATOR reads them back in that same order, so the two methods must change together.
 */
package app.mimetix

import android.os.Parcel
import android.os.Parcelable

/**
 * UI model representing a single destination displayed in the flight guide.
 */
data class MimeTixDestinationUiModel(
    val name: String,
    val tlc: String,
    val description: String,
    val imageUrl: String,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // This order is the parcel format. MimeTixUiModel also writes each destination inline
        // through this method, so any change here shifts everything it writes after the
        // destinations.
        dest.writeString(name)
        dest.writeString(tlc)
        dest.writeString(description)
        dest.writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MimeTixDestinationUiModel> =
            object : Parcelable.Creator<MimeTixDestinationUiModel> {
                // Each readString is asserted non-null with !!, so a null in any slot throws
                // NullPointerException instead of building a partial model.
                override fun createFromParcel(source: Parcel) =
                    MimeTixDestinationUiModel(
                        name = source.readString()!!,
                        tlc = source.readString()!!,
                        description = source.readString()!!,
                        imageUrl = source.readString()!!,
                    )

                override fun newArray(size: Int): Array<MimeTixDestinationUiModel?> = arrayOfNulls(size)
            }
    }
}
