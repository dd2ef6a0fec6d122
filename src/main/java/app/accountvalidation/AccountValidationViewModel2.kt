package app.accountvalidation

import accountvalidation.viewmodel.AccountValidationViewModel.ValidationError
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

/**
 * The account validation sheet's view model, as the sheet and the screens that open it see it.
 */
abstract class AccountValidationViewModel2 : ViewModel() {
    abstract val state: LiveData<AccountValidationViewState>

    /** Switches the sheet to the password input. */
    abstract fun confirmClick()

    /** Shows an error that the screen which asked for the validation got from its request. */
    abstract fun postError(error: ValidationError)

    /** Verify was tapped: with the entered password, or null while device authentication is shown. */
    abstract fun onVerifyClicked(input: String?)

    abstract fun setMediator(mediator: AccountValidationCallback)

    /** The device authentication cannot be used: fall back to the password. */
    abstract fun switchToPassword()

    /** The password text changed. */
    abstract fun updateInputValid(s: String?)

    /** The device authentication succeeded. */
    abstract fun onDeviceAuthenticationSucceeded()

    /** Cancel was tapped. */
    abstract fun onClose()

    /** Determines the validation method again. */
    abstract fun onAuthMethodClicked()

    abstract fun onViewCreated()
}
