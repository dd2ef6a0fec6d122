/*
 * Holds everything the add-trip screen shows, from input text and tooltip flags to error, button
 * state and pending navigation, and writes itself to a Parcel by hand. writeToParcel and
 * createFromParcel must handle the fields in the same order. Each nullable field is preceded by an
 * int flag, 1 when present and 0 when null. Enums travel as their names and are rebuilt with
 * valueOf.
 */
package app.addtrip

import android.os.Parcel
import android.os.Parcelable
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent
import app.ui.compose.SubmitButtonState as ButtonState

data class AddTripState(
    // input values
    val bookingCode: String = "",
    val lastName: String = "",

    // input fields
    val bookingCodeInputFieldEnabled: Boolean = true,
    val lastNameInputFieldEnabled: Boolean = true,

    val showBookingCodeTooltip: Boolean = false,
    val showLastNameTooltip: Boolean = false,
    val showBookingCodeValidationError: Boolean = false,

    val displayError: AddTripError? = null,
    val buttonState: ButtonState = ButtonState.DISABLED,

    val navigateBack: OneTimeEvent? = null,
    val navigateToNotificationPermission: OneTimeEvent? = null,
    val navigateToGroupBookingWebView: OneTimeAction = OneTimeAction.getHandledInstance(),
) : Parcelable {
    /**
     * Stored in a parcel by name, so renaming a case makes valueOf throw when reading a parcel
     * that holds the old name.
     */
    enum class AddTripError {
        BOOKING_NOT_FOUND,
        MORE_THAN_ONE_BOOKING_FOUND,
        TYPE_NOT_SUPPORTED,
        BOOKING_IS_FREE_MIDDLE_SEAT,
        BOOKING_IS_GROUP_BOOKING,
        OFFLINE,
        TIMEOUT,
        API_IN_MAINTENANCE,
        UNKNOWN,
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bookingCode)
        parcel.writeString(lastName)
        // Booleans are stored as ints, 1 or 0; the reader treats any non-zero value as true.
        parcel.writeInt(if (bookingCodeInputFieldEnabled) 1 else 0)
        parcel.writeInt(if (lastNameInputFieldEnabled) 1 else 0)
        parcel.writeInt(if (showBookingCodeTooltip) 1 else 0)
        parcel.writeInt(if (showLastNameTooltip) 1 else 0)
        parcel.writeInt(if (showBookingCodeValidationError) 1 else 0)
        displayError?.let {
            // The flag comes first so the reader knows whether a name follows; the property is
            // smart-cast inside let.
            parcel.writeInt(1)
            parcel.writeString(displayError.name)
        } ?: run { parcel.writeInt(0) }
        // buttonState is non-null, so it is written without a presence flag.
        parcel.writeString(buttonState.name)
        navigateBack?.let {
            parcel.writeInt(1)
            navigateBack.writeToParcel(parcel, flags)
        } ?: run { parcel.writeInt(0) }
        navigateToNotificationPermission?.let {
            parcel.writeInt(1)
            navigateToNotificationPermission.writeToParcel(parcel, flags)
        } ?: run { parcel.writeInt(0) }
        // Written last and with no flag, because this field defaults to a handled instance rather
        // than null.
        navigateToGroupBookingWebView.writeToParcel(parcel, flags)
    }

    /**
     * Named CREATOR because Android looks up the Parcelable creator under that name.
     */
    companion object CREATOR : Parcelable.Creator<AddTripState> {
        /**
         * Reads in the same order as writeToParcel. The !! calls throw if a string that
         * writeToParcel always writes comes back null.
         */
        override fun createFromParcel(parcel: Parcel) = AddTripState(
            bookingCode = parcel.readString()!!,
            lastName = parcel.readString()!!,
            bookingCodeInputFieldEnabled = parcel.readInt() != 0,
            lastNameInputFieldEnabled = parcel.readInt() != 0,
            showBookingCodeTooltip = parcel.readInt() != 0,
            showLastNameTooltip = parcel.readInt() != 0,
            showBookingCodeValidationError = parcel.readInt() != 0,
            displayError = if (parcel.readInt() != 0) AddTripError.valueOf(parcel.readString()!!) else null,
            buttonState = ButtonState.valueOf(parcel.readString()!!),
            navigateBack = if (parcel.readInt() != 0) OneTimeEvent.CREATOR.createFromParcel(parcel) else null,
            navigateToNotificationPermission = if (parcel.readInt() != 0) OneTimeEvent.CREATOR.createFromParcel(parcel) else null,
            navigateToGroupBookingWebView = OneTimeAction.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<AddTripState?> = arrayOfNulls(size)
    }
}
