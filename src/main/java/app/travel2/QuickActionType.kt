/*
 * Lists the four quick action kinds and parcels each constant by its name rather than by its
 * ordinal.
 */
package app.travel2

import android.os.Parcel
import android.os.Parcelable

enum class QuickActionType : Parcelable {
    CHECK_IN,
    BOARDING_PASS,
    IRREG,
    IMPORTANT_MESSAGE;

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    class QuickActionTypeCreator : Parcelable.Creator<QuickActionType> {
        /**
         * valueOf throws IllegalArgumentException for a name with no matching constant, so
         * renaming a constant breaks the reading of parcels written under the old name.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<QuickActionType>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuickActionType> = QuickActionTypeCreator()
    }

}
