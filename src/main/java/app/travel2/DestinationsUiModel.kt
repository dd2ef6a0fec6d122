package app.travel2

import android.os.Parcel
import android.os.Parcelable

data class DestinationsUiModel(
    val destinationName: String,
    val destinationImages: List<String>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(destinationName)
        // Written with a length prefix; createStringArrayList reads it back as a new list in the
        // same order.
        out.writeStringList(destinationImages)
    }

    class DestinationsCreator : Parcelable.Creator<DestinationsUiModel> {
        /**
         * Reads must follow write order: name, then images.
         */
        override fun createFromParcel(parcel: Parcel) = DestinationsUiModel(
            destinationName = parcel.readString()!!,
            destinationImages = parcel.createStringArrayList()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<DestinationsUiModel>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DestinationsUiModel> = DestinationsCreator()
    }
}
