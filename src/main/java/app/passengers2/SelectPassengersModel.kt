/*
 * Carries a client id and the counts of adults, children and infants as a Parcelable, so it can be
 * written into an Android Parcel and rebuilt from it.
 */
package app.passengers2

import android.os.Parcel
import android.os.Parcelable

data class SelectPassengersModel(
        val clientId: String,
        val adults: Int = 1,
        val children: Int = 0,
        val infants: Int = 0
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(clientId)
        out.writeInt(adults)
        out.writeInt(children)
        out.writeInt(infants)
    }

    companion object CREATOR : Parcelable.Creator<SelectPassengersModel> {
        /**
         * Reads the fields in the same order that writeToParcel writes them; changing one order
         * without the other would put the counts in the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel): SelectPassengersModel = SelectPassengersModel(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
        )

        override fun newArray(size: Int): Array<SelectPassengersModel?> = arrayOfNulls(size)
    }
}
