package app.login.notification

import androidx.lifecycle.LiveData
import app.login.state.LoginState as LoginStateChange

/**
 * What the login form reports to its view model, and the stream of state changes it gets back.
 */
interface LoginScreenEvents {
    fun onUsernameChanged(username: String)

    fun onPasswordChanged(password: String)

    fun onLoginClicked()

    fun onForgotPasswordClicked()

    /** The register button and the account-locked banner. */
    fun onRegisterClicked()

    fun onPasswordNext()

    fun showPasswordExpired()

    fun showAccountTypeMismatch()

    fun showAccountDeactivated()

    fun getScreenState(): LiveData<LoginStateChange>
}
