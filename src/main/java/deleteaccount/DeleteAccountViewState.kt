/*
 * Holds the delete-account screen's one-shot signals and parcels them by hand. writeToParcel and
 * ViewStateCreator.createFromParcel must walk the three fields in the same order, each written as
 * a presence flag followed by the field's own data.
 */
package deleteaccount

import android.os.Parcel
import android.os.Parcelable
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent

data class DeleteAccountViewState(
    val openValidationDialog: OneTimeAction? = null,
    val showValidationError: OneTimeEvent?,
    val closeScreenAfterDelete: OneTimeAction? = null
) : Parcelable{

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            openValidationDialog?.let {
                // Flag 1 means a value follows, and 0 means null with nothing else written for
                // this field.
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: run { writeInt(0) }
            showValidationError?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: run { writeInt(0) }
            closeScreenAfterDelete?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: run { writeInt(0) }
        }
    }

    class ViewStateCreator : Parcelable.Creator<DeleteAccountViewState> {
        /**
         * Flags are read in declaration order, and reading a field out of order would misread the
         * bytes that follow.
         */
        override fun createFromParcel(parcel: Parcel): DeleteAccountViewState =
            DeleteAccountViewState(
                openValidationDialog = if(parcel.readInt()==0) null else OneTimeAction.CREATOR.createFromParcel(parcel),
                showValidationError = if(parcel.readInt()==0) null else OneTimeEvent.CREATOR.createFromParcel(parcel),
                closeScreenAfterDelete = if(parcel.readInt()==0) null else OneTimeAction.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<out DeleteAccountViewState?> =
            arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable lookup
         * expects it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DeleteAccountViewState> = ViewStateCreator()
    }
}
