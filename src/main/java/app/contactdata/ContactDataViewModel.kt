package app.contactdata

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.accountvalidation.ParentViewModel
import app.presentation.AlertView

/**
 * The contact data view model as its screen drives it. The account validation hands the confirmed
 * password in through onPasswordSubmitted; the country selection reports the chosen country
 * through setCountry.
 */
abstract class ContactDataViewModel : ViewModel(), ParentViewModel, AlertView {
    abstract val viewState: LiveData<ContactDataViewState>

    /** The email field was tapped: the username is changed on its own screen. */
    abstract fun onEmailClicked()

    /** Submit was tapped: the account validation is asked for. */
    abstract fun onSubmitClicked()

    /** The mobile number changed. */
    abstract fun setPhoneNumber(value: String)

    abstract fun setGender(value: Gender)

    abstract fun setCity(value: String)

    abstract fun setPostalCode(value: String)

    abstract fun setLastName(value: String)

    /** The country field was tapped: the country selection is opened. */
    abstract fun onCountrySelected()

    /** Loads the contact data (again). */
    abstract fun loadContactData()

    abstract fun setFirstName(value: String)

    /** The street changed. */
    abstract fun setStreet(value: String)

    abstract fun onCancel()
}
