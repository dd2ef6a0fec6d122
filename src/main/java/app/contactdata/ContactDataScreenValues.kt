/*
 * Holds every field the contact-data form shows and flattens it into a Parcel by hand so the state
 * survives process death. writeToParcel and the companion CREATOR must walk the fields in exactly
 * the same order. Booleans travel as 0/1 ints, the gender as its enum name, and each optional
 * one-time action or event is preceded by a presence flag. ScreenState.ScreenStateData writes this
 * object inline, so any change to the field order breaks restoring state saved before the change.
 */
package app.contactdata

import android.os.Parcel
import android.os.Parcelable
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent

/**
 * Nullable text fields hold what the user has typed, which may be nothing yet. Each
 * show…ValidationError flag marks one field for an error display. The trailing OneTimeAction and
 * OneTimeEvent values default to null and are only set when a dialog, navigation or error should
 * fire once.
 */
data class ContactDataScreenValues(
    val genderSelected: Gender,
    val firstName: String?,
    val showFirstNameValidationError: Boolean,
    val lastName: String?,
    val showLastNameValidationError: Boolean,
    val addressStreet: String?,
    val showAddressStreetValidationError: Boolean,
    val addressPostcode: String?,
    val showPostCodeValidationError: Boolean,
    val addressCity: String?,
    val showCityValidationError: Boolean,
    val countryName: String?,
    val telephoneNumber: String?,
    val showTelefoneNumberValidationError: Boolean,
    val emailAddress: String,
    val isSubmitButtonEnabled: Boolean,
    val closeCountrySelection: OneTimeAction? = null,
    val openValidationDialog: OneTimeAction? = null,
    val showValidationError: OneTimeEvent? = null,
    val navigationToCountrySelection: OneTimeAction? = null,
    val navigateToChangeUsername: OneTimeAction? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes fields in declaration order with no version or length header, so the reader depends
     * entirely on position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Stores the enum's name rather than its ordinal, so reordering Gender constants is
        // harmless, but renaming one makes Gender.valueOf throw on restore.
        out.writeString(genderSelected.name)
        out.writeString(firstName)
        // Booleans are encoded as ints, for example true becomes 1, and read back as readInt() !=
        // 0.
        out.writeInt(if (showFirstNameValidationError) 1 else 0)
        out.writeString(lastName)
        out.writeInt(if (showLastNameValidationError) 1 else 0)
        out.writeString(addressStreet)
        out.writeInt(if (showAddressStreetValidationError) 1 else 0)
        out.writeString(addressPostcode)
        out.writeInt(if (showPostCodeValidationError) 1 else 0)
        out.writeString(addressCity)
        out.writeInt(if (showCityValidationError) 1 else 0)
        out.writeString(countryName)
        out.writeString(telephoneNumber)
        out.writeInt(if (showTelefoneNumberValidationError) 1 else 0)
        out.writeString(emailAddress)
        out.writeInt(if (isSubmitButtonEnabled) 1 else 0)
        // A 0 means absent and 1 means present. The nested action is only written after a 1, so
        // the reader must consume the flag before delegating to OneTimeAction.CREATOR.
        if (closeCountrySelection == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            closeCountrySelection.writeToParcel(out, flags)
        }
        if (openValidationDialog == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            openValidationDialog.writeToParcel(out, flags)
        }
        if (showValidationError == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            showValidationError.writeToParcel(out, flags)
        }
        if (navigationToCountrySelection == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            navigationToCountrySelection.writeToParcel(out, flags)
        }
        if (navigateToChangeUsername == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            navigateToChangeUsername.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ContactDataScreenValues> {
            override fun createFromParcel(parcel: Parcel): ContactDataScreenValues {
                // Reads in the same order as writeToParcel. A null gender name or email fails at
                // the !! because those properties are non-null. An unknown gender name makes
                // Gender.valueOf throw IllegalArgumentException.
                return ContactDataScreenValues(
                    genderSelected = Gender.valueOf(parcel.readString()!!),
                    firstName = parcel.readString(),
                    showFirstNameValidationError = parcel.readInt() != 0,
                    lastName = parcel.readString(),
                    showLastNameValidationError = parcel.readInt() != 0,
                    addressStreet = parcel.readString(),
                    showAddressStreetValidationError = parcel.readInt() != 0,
                    addressPostcode = parcel.readString(),
                    showPostCodeValidationError = parcel.readInt() != 0,
                    addressCity = parcel.readString(),
                    showCityValidationError = parcel.readInt() != 0,
                    countryName = parcel.readString(),
                    telephoneNumber = parcel.readString(),
                    showTelefoneNumberValidationError = parcel.readInt() != 0,
                    emailAddress = parcel.readString()!!,
                    isSubmitButtonEnabled = parcel.readInt() != 0,
                    closeCountrySelection = if (parcel.readInt() == 0) null else OneTimeAction.CREATOR.createFromParcel(parcel),
                    openValidationDialog = if (parcel.readInt() == 0) null else OneTimeAction.CREATOR.createFromParcel(parcel),
                    showValidationError = if (parcel.readInt() == 0) null else OneTimeEvent.CREATOR.createFromParcel(parcel),
                    navigationToCountrySelection = if (parcel.readInt() == 0) null else OneTimeAction.CREATOR.createFromParcel(parcel),
                    navigateToChangeUsername = if (parcel.readInt() == 0) null else OneTimeAction.CREATOR.createFromParcel(parcel)
                )
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<ContactDataScreenValues?> = arrayOfNulls(size)
        }
    }
}
