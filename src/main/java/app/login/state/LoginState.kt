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
            it.copy(viewState = LoginViewState.DEFAULT, clearAction = OneTimeAction())
        }

        /**
         * Starting a load drops the previous error flag and notification.
         */
        fun setLoading() = LoginState {
            it.copy(
                viewState = LoginViewState.LOADING,
                hasError = false,
                notificationState = LoginNotificationState.DEFAULT
            )
        }

        // An expired password hands the username on instead of showing an error
        fun loginFailed(username: String, loginError: LoginError) = LoginState {
            if (loginError == LoginError.ERROR_ACCOUNT_PASSWORD_EXPIRED) {
                // Only usernameEvent changes here; viewState is not reset, so a LOADING state
                // stays as it was.
                it.copy(usernameEvent = OneTimeEvent(Content(username)))
            } else {
                it.copy(
                    viewState = LoginViewState.DEFAULT,
                    notificationState = loginError.toNotificationState()
                )
            }
        }

        fun showError(loginError: LoginError?) = LoginState {
            // Null and NO_ERROR both just clear hasError, leaving viewState and notificationState
            // untouched.
            if (loginError != null && loginError != LoginError.NO_ERROR) {
                it.copy(
                    viewState = LoginViewState.DEFAULT,
                    hasError = true,
                    notificationState = loginError.toNotificationState()
                )
            } else {
                it.copy(hasError = false)
            }
        }

        fun clearNavigation() = LoginState {
            it.copy(clearNavigationAction = OneTimeAction())
        }

        fun withUsername(username: String, usernameValid: Boolean) = LoginState {
            it.copy(username = username, usernameValid = usernameValid)
        }

        fun withPassword(password: String, passwordValid: Boolean) = LoginState {
            it.copy(password = password, passwordValid = passwordValid)
        }

        fun openLink(link: LoginMessage) = LoginState {
            it.copy(linkEvent = OneTimeEvent(Content(link)))
        }

        fun clearNotification() = LoginState {
            it.copy(clearNotificationAction = OneTimeAction())
        }

        fun clearEvent() = LoginState {
            it.copy(clearAction = OneTimeAction())
        }

        fun withCode(code: Int) = LoginState {
            // Leaves the loading view and delivers the code as a one-time event.
            it.copy(viewState = LoginViewState.DEFAULT, codeEvent = OneTimeEvent(Content(code)))
        }

        fun resetPasswordSuccess(username: String) = LoginState {
            // The password is blanked while the username is delivered once as an event.
            it.copy(
                viewState = LoginViewState.DEFAULT,
                notificationState = LoginNotificationState.RESET_PASSWORD_SUCCESS,
                password = "",
                usernameEvent = OneTimeEvent(Content(username))
            )
        }
    }
}
