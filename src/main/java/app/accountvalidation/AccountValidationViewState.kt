/*
 * Immutable screen state for account validation, with Parcelable written by hand. writeToParcel
 * and ViewStateCreator must handle the six constructor fields in the same order. The derived
 * isValidationAllowed flag is not written to the parcel and is worked out again when the state is
 * rebuilt.
 */
package app.accountvalidation

import android.os.Parcel
import android.os.Parcelable
import com.bravaren.v2.feature.accountvalidation.ValidationError
import app.navigation4.OneTimeAction

data class AccountValidationViewState(
    val isPasswordValid: Boolean,
    val error: ValidationError?,
    val showProcessingState: Boolean,
    val validationType: AuthMethod,
    val onClose: OneTimeAction = OneTimeAction.handled,
    val showDeviceAuthenticationDialog: OneTimeAction = OneTimeAction.handled,
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel wrote them, and turns the two booleans back from
     * ints, where any value other than 0 means true.
     */
    class ViewStateCreator : Parcelable.Creator<AccountValidationViewState> {
        override fun createFromParcel(parcel: Parcel) : AccountValidationViewState {
            return AccountValidationViewState(
                parcel.readInt() != 0,
                parcel.readParcelable(AccountValidationViewState::class.java.classLoader),
                parcel.readInt() != 0,
                AuthMethod.valueOf(parcel.readString()!!),
                OneTimeAction.CREATOR.createFromParcel(parcel),
                OneTimeAction.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<AccountValidationViewState>(size)
    }

    /**
     * True for any method other than EW_PASSWORD, and for EW_PASSWORD only when the password is
     * valid. For example, EW_PASSWORD with isPasswordValid false gives false.
     */
    val isValidationAllowed: Boolean = validationType != AuthMethod.EW_PASSWORD
            || validationType == AuthMethod.EW_PASSWORD && isPasswordValid

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isPasswordValid) 1 else 0)
        // The error may be null here, and readParcelable then reads it back as null.
        out.writeParcelable(error, flags)
        out.writeInt(if (showProcessingState) 1 else 0)
        out.writeString(validationType.name)
        onClose.writeToParcel(out, flags)
        showDeviceAuthenticationDialog.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountValidationViewState> = ViewStateCreator()
    }
}
