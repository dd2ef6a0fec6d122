/*
 * Holds the text and the one-shot navigation values of the important-message screen, and writes
 * them to and reads them from a Parcel by hand so the state can be stored as a Parcelable.
 */
package app.importantmessage2

import android.os.Parcel
import android.os.Parcelable
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent

data class ImportantMessageUiState(
    val headline: String = "",
    val description: String = "",
    val navigateToReadMore: OneTimeEvent? = null,
    val navigateClose: OneTimeAction = OneTimeAction.getHandledInstance()
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(headline)
        dest.writeString(description)

        // An int flag tells the reader whether an event follows: 0 means null and nothing more is
        // written for it, 1 means the event's own data comes next.
        if (navigateToReadMore == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            navigateToReadMore.writeToParcel(dest, flags)
        }

        navigateClose.writeToParcel(dest, flags)
    }

    class ParcelCreator : Parcelable.Creator<ImportantMessageUiState> {
        override fun createFromParcel(source: Parcel): ImportantMessageUiState {
            // Reads must follow the write order exactly: headline, description, the flag, the
            // event only when the flag is nonzero, then the close action; a null string makes !!
            // throw.
            return ImportantMessageUiState(source.readString()!!, source.readString()!!, if (source.readInt() == 0) null else OneTimeEvent.CREATOR.createFromParcel(source), OneTimeAction.CREATOR.createFromParcel(source))
        }

        override fun newArray(size: Int): Array<ImportantMessageUiState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImportantMessageUiState> = ParcelCreator()
    }
}
