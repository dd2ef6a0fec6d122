/*
 * Adult, child and infant counts written to a parcel as three ints, in that order.
 */
package app.passengers

import android.os.Parcel
import android.os.Parcelable

data class PassengersCount(val adults: Int, val children: Int, val infants: Int) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(adults)
        out.writeInt(children)
        out.writeInt(infants)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PassengersCount> = PassengersCountCreator()
    }

    class PassengersCountCreator : Parcelable.Creator<PassengersCount> {
        /**
         * The arguments are evaluated left to right, so the three reads fill adults, children and
         * infants in the order they were written.
         */
        override fun createFromParcel(parcel: Parcel) =
            PassengersCount(parcel.readInt(), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<PassengersCount>(size)
    }
}
