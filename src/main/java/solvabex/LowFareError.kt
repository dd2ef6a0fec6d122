/*
 * Lists low-fare failure kinds and makes them Parcelable by writing only the constant's name. The
 * creator reads that name back with valueOf, which throws if the name matches no constant.
 */
package solvabex

import android.os.Parcel
import android.os.Parcelable

enum class LowFareError : Parcelable {
    OFFLINE,
    TIMEOUT,
    INVALID_REQUEST,
    NO_RESULTS,
    GENERIC_ERROR,
    LOW_FARE_GENERAL_ERROR;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LowFareError> = LowFareErrorCreator()
    }

    class LowFareErrorCreator : Parcelable.Creator<LowFareError> {
        override fun createFromParcel(parcel: Parcel): LowFareError {
            return valueOf(parcel.readString() as String)
        }

        override fun newArray(i: Int): Array<LowFareError?> {
            return arrayOfNulls(i)
        }
    }
}
