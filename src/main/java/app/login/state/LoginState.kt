package app.login.state

import com.bravaren.v2.app.core.domain.model.LoginError
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent
import app.login.LoginMessage
import app.login.LoginNotificationState
import app.login.LoginState as LoginUiState
import app.login.LoginViewState
import app.login.toErrorState as toNotificationState
import app.destination.ui.Url as Content
import app.destination.ui.TransitionAdapter

/**
 * This class maps the business flows to the simplified struct of [LoginUiState].
 */
class LoginState(
    transition: (LoginUiState) -> LoginUiState
) : TransitionAdapter<LoginUiState>(transition) {
    /**
     * Each factory returns a transition that copies the given LoginUiState, so fields it does not
     * name keep their current values.
     */
    companion object {
        fun setIdle() = LoginState {
            it.copy(viewState = LoginViewState.DEFAULT, finishScreen = OneTimeAction())
        }

        /**
         * Starting a load drops the previous error flag and notification.
         */
        fun setLoading() = LoginState {
            it.copy(
                viewState = LoginViewState.LOADING,
                showAutoLoginError = false,
                notificationState = LoginNotificationState.DEFAULT
            )
        }

        // An expired password hands the username on instead of showing an error
        fun loginFailed(username: String, loginError: LoginError) = LoginState {
            if (loginError == LoginError.ERROR_ACCOUNT_PASSWORD_EXPIRED) {
                // The loading view is left and the username is handed on once.
                it.copy(
                    viewState = LoginViewState.DEFAULT,
                    navigateToExpiredPassword = OneTimeEvent(Content(username))
                )
            } else {
                it.copy(
                    viewState = LoginViewState.DEFAULT,
                    notificationState = loginError.toNotificationState()
                )
            }
        }

        fun showError(loginError: LoginError?) = LoginState {
            // Null and NO_ERROR both just clear showAutoLoginError, leaving viewState and notificationState
            // untouched.
            if (loginError != null && loginError != LoginError.NO_ERROR) {
                it.copy(
                    viewState = LoginViewState.DEFAULT,
                    showAutoLoginError = true,
                    notificationState = loginError.toNotificationState()
                )
            } else {
                it.copy(showAutoLoginError = false)
            }
        }

        fun openForgotPassword() = LoginState {
            it.copy(navigateToForgotPassword = OneTimeAction())
        }

        fun withUsername(username: String, usernameValid: Boolean) = LoginState {
            it.copy(username = username, usernameValid = usernameValid)
        }

        fun withPassword(password: String, passwordValid: Boolean) = LoginState {
            it.copy(password = password, passwordValid = passwordValid)
        }

        fun openLink(link: LoginMessage) = LoginState {
            it.copy(navigationByLink = OneTimeEvent(Content(link)))
        }

        fun clearNotification() = LoginState {
            it.copy(notificationState = LoginNotificationState.DEFAULT)
        }

        fun openRegistration() = LoginState {
            it.copy(navigateToRegistration = OneTimeAction())
        }

        fun openWeakPassword(code: Int) = LoginState {
            // Leaves the loading view and delivers the code as a one-time event.
            it.copy(viewState = LoginViewState.DEFAULT, navigateToWeakPassword = OneTimeEvent(Content(code)))
        }

        fun resetPasswordSuccess(username: String) = LoginState {
            // The password is blanked while the username is handed on once to the expired
            // password screen, where the emailed temporary password is changed.
            it.copy(
                viewState = LoginViewState.DEFAULT,
                notificationState = LoginNotificationState.RESET_PASSWORD_SUCCESS,
                password = "",
                navigateToExpiredPassword = OneTimeEvent(Content(username))
            )
        }
    }
}
