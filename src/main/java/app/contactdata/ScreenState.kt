/*
 * Models the contact-data screen as empty, loaded with form values, or failed with an error code,
 * each parcelable on its own. The subtype is not written by these methods themselves. Callers such
 * as ContactDataViewState use writeParcelable so the class name selects which CREATOR reads the
 * payload back.
 */
package app.contactdata

import android.os.Parcel
import android.os.Parcelable

sealed class ScreenState : Parcelable {

    object ScreenStateEmpty : ScreenState() {
        override fun describeContents(): Int = 0

        // The singleton carries no data; only a marker value is written.
        override fun writeToParcel(out: Parcel, flags: Int) {
            // The 1 is only a placeholder; createFromParcel reads and discards it so the parcel
            // position advances past it.
            out.writeInt(1)
        }

        @JvmField val CREATOR = object : Parcelable.Creator<ScreenStateEmpty> {
            override fun createFromParcel(parcel: Parcel): ScreenStateEmpty {
                parcel.readInt()
                return ScreenStateEmpty
            }

            override fun newArray(size: Int): Array<ScreenStateEmpty?> = arrayOfNulls(size)
        }
    }

    data class ScreenStateData(
        val state: ContactDataScreenValues
    ) : ScreenState() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Delegates straight to the values, adding no marker, so the payload is exactly a
            // ContactDataScreenValues layout.
            state.writeToParcel(out, flags)
        }

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<ScreenStateData> {
                override fun createFromParcel(parcel: Parcel): ScreenStateData {
                    return ScreenStateData(ContactDataScreenValues.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<ScreenStateData?> = arrayOfNulls(size)
            }
        }
    }

    data class ScreenStateError(
        val error: ErrorCode
    ) : ScreenState() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Stores the ErrorCode's name, and valueOf on read throws if that name no longer
            // exists.
            out.writeString(error.name)
        }

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<ScreenStateError> {
                override fun createFromParcel(parcel: Parcel): ScreenStateError {
                    return ScreenStateError(ErrorCode.valueOf(parcel.readString()!!))
                }

                override fun newArray(size: Int): Array<ScreenStateError?> = arrayOfNulls(size)
            }
        }
    }
}
