/*
 * Wraps the current ScreenState with an optional one-time close request and parcels both. The
 * nested state goes through writeParcelable, which records its concrete class, so the right
 * ScreenState subtype can be rebuilt on read.
 */
package app.contactdata

import android.os.Parcel
import android.os.Parcelable
import app.navigation4.OneTimeAction

data class ContactDataViewState(
    val screenState: ScreenState,
    val closeScreen: OneTimeAction? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeParcelable prefixes the class name, which readParcelable below uses with this
        // class's loader to find the subtype's CREATOR.
        out.writeParcelable(screenState, flags)
        // The presence flag must be written before the action so createFromParcel can tell null
        // apart.
        if (closeScreen == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            closeScreen.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ContactDataViewState> {
            override fun createFromParcel(parcel: Parcel): ContactDataViewState {
                // The !! fails if the parcel held a null screen state.
                return ContactDataViewState(
                    screenState = parcel.readParcelable(ContactDataViewState::class.java.classLoader)!!,
                    closeScreen = if (parcel.readInt() == 0) null else OneTimeAction.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ContactDataViewState?> = arrayOfNulls(size)
        }
    }
}
