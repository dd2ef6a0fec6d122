/*
 * Holds the change-username screen state and writes it to a Parcel by hand: the UI model first,
 * then each optional one-time action or event as an int presence flag followed by its own data.
 */
package changeusername

import android.os.Parcel
import android.os.Parcelable
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent

data class ChangeUsernameViewState(
    val uiModel: ChangeUsernameUiModel = ChangeUsernameUiModel(),
    val openValidationDialog: OneTimeAction? = null,
    val showValidationError: OneTimeEvent?,
    val closeScreen: OneTimeAction? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        // The layout is uiModel, then flag/value pairs for openValidationDialog,
        // showValidationError and closeScreen; createFromParcel must read in exactly this order.
        parcel.writeParcelable(uiModel, p1)
        openValidationDialog?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, p1)
        } ?: parcel.writeInt(0)

        showValidationError?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, p1)
        } ?: parcel.writeInt(0)

        closeScreen?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, p1)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<ChangeUsernameViewState> {
        override fun createFromParcel(parcel: Parcel): ChangeUsernameViewState {
            // Named arguments are evaluated in the order written, which matches the write order;
            // uiModel uses !!, so a parcel whose model reads back as null throws here.
            return ChangeUsernameViewState(
                uiModel = parcel.readParcelable(ChangeUsernameUiModel::class.java.classLoader)!!,
                openValidationDialog = if (parcel.readInt() == 0) null else OneTimeAction.createFromParcel(parcel),
                showValidationError = if (parcel.readInt() == 0) null else OneTimeEvent.createFromParcel(parcel),
                closeScreen = if (parcel.readInt() != 0) OneTimeAction.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<ChangeUsernameViewState?> {
            return arrayOfNulls(size)
        }
    }
}
