/*
 * Identifies a booking affected by an irregular operation by booking code, last name, optional
 * confirmation id and journey number, and parcels these four values in declaration order.
 */
package app.travel2

import android.os.Parcel
import android.os.Parcelable

data class IrregQuickAction(
    val bookingCode: String,
    val lastName: String,
    val confirmationId: String?,
    val affectedJourneyNumber: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bookingCode)
        out.writeString(lastName)
        // A null confirmation id is written as a null string and read back as null. The two
        // earlier strings must be non-null, because the creator reads them with !!.
        out.writeString(confirmationId)
        out.writeInt(affectedJourneyNumber)
    }

    class IrregQuickActionCreator : Parcelable.Creator<IrregQuickAction> {
        override fun createFromParcel(parcel: Parcel) = IrregQuickAction(
            bookingCode = parcel.readString()!!,
            lastName = parcel.readString()!!,
            confirmationId = parcel.readString(),
            affectedJourneyNumber = parcel.readInt(),
        )

        override fun newArray(size: Int) = arrayOfNulls<IrregQuickAction>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IrregQuickAction> = IrregQuickActionCreator()
    }

}
