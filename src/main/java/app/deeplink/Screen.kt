/*
 * Lists the deeplink screens with the path each uses as a URI host, and parcels a constant by its
 * name, so renaming one breaks restoring earlier parcels.
 */
package app.deeplink

import android.os.Parcel
import android.os.Parcelable

enum class Screen(val path: String) : Parcelable {
    FLIGHT_SEARCH("flight-search"),
    DESTINATION_LIST("destination-list"),
    DESTINATION_DETAILS("destination-details"),
    APP_STORE("app-store"),
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Screen> {
        /**
         * Throws if the string is null or is not a constant name.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<Screen?> {
            return arrayOfNulls(size)
        }
    }
}
