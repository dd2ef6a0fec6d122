/*
 * Error categories that travel through a Parcel as their enum name and are restored with valueOf.
 */
package app.core.network

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

enum class ErrorKind : Parcelable {
    OFFLINE,
    TIMEOUT,
    GENERIC;

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)

    companion object {
        @JvmField
        val CREATOR: Creator<ErrorKind> = ErrorKindCreator()
    }

    class ErrorKindCreator : Creator<ErrorKind> {
        /**
         * The call throws if the parcel holds null or a name that matches no constant.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<ErrorKind>(size)
    }
}
