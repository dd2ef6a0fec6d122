package app.travel2

import android.os.Parcel
import android.os.Parcelable

data class IrregQuickActionUiModel(
    val bookingCode: String,
    val lastName: String,
    val confirmationId: String?,
    val affectedJourneyNumber: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bookingCode)
        out.writeString(lastName)
        // Nullable; writeString records the null, so readString returns null rather than an empty
        // string.
        out.writeString(confirmationId)
        out.writeInt(affectedJourneyNumber)
    }

    class IrregQuickActionCreator : Parcelable.Creator<IrregQuickActionUiModel> {
        /**
         * Reads mirror write order; bookingCode and lastName are asserted non-null and throw if
         * absent.
         */
        override fun createFromParcel(parcel: Parcel) = IrregQuickActionUiModel(
            bookingCode = parcel.readString()!!,
            lastName = parcel.readString()!!,
            confirmationId = parcel.readString(),
            affectedJourneyNumber = parcel.readInt(),
        )

        override fun newArray(size: Int) = arrayOfNulls<IrregQuickActionUiModel>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IrregQuickActionUiModel> = IrregQuickActionCreator()
    }

}
