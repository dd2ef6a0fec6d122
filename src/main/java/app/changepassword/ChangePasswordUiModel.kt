/*
 * Holds the change-password screen's display flags and user data, and writes them to and restores
 * them from a Parcel by hand.
 */
package app.changepassword

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class ChangePasswordUiModel(
    val isChangeButtonEnabled: Boolean = false,
    val showPasswordError: Boolean = false,
    val showRepeatPasswordError: Boolean = false,
    val userData: List<String> = emptyList()
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Booleans go in as 1 or 0. The field order here must match the read order in
     * ViewStateCreator, since a Parcel has no field names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isChangeButtonEnabled) 1 else 0)
        out.writeInt(if (showPasswordError) 1 else 0)
        out.writeInt(if (showRepeatPasswordError) 1 else 0)
        out.writeStringList(userData)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<ChangePasswordUiModel> = ViewStateCreator()
    }

    class ViewStateCreator : Creator<ChangePasswordUiModel> {
        /**
         * Any nonzero int reads back as true. The non-null userData is always written as a list,
         * so createStringArrayList gets a list back for the non-null assertion.
         */
        override fun createFromParcel(`in`: Parcel): ChangePasswordUiModel {
            return ChangePasswordUiModel(
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<ChangePasswordUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
