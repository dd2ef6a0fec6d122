/*
 * Folds changes from the factory LoginState over the screen state, imported as LoginUiState, and
 * reads fields and one-time events from the result. fires and payload each run an event's block
 * once, to see whether it ran or which Url it carried.
 */
package app.login.state

import app.destination.ui.Url
import app.login.LoginMessage
import app.login.LoginNotificationState
import app.login.LoginViewState
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent
import com.bravaren.v2.app.core.domain.model.LoginError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import app.login.LoginState as LoginUiState

/**
 * The login screen's state as the login view model folds its changes into it: after a password
 * reset, the register and forgot-password actions and links, and when login is enabled.
 */
class LoginStateTest {

    /**
     * Applies the changes in order, each producing the next state from the previous one.
     */
    private fun LoginUiState.after(vararg changes: LoginState) = changes.fold(this) { state, change -> change(state) }

    private fun OneTimeAction.fires(): Boolean { var ran = false; runOnce { ran = true }; return ran }

    /**
     * A null event gives null; otherwise the payload is read as a Url and its value is returned.
     */
    private fun OneTimeEvent?.payload(): Any? { var value: Any? = null; this?.runOnce { value = (it as Url).value }; return value }

    @Test
    fun `after a password reset the password is cleared and the username goes to the expired password step`() {
        // The password starts non-empty so that its clearing shows.
        val state = LoginUiState(password = "old").after(LoginState.resetPasswordSuccess("anna@example.com"))

        assertEquals("", state.password)
        assertEquals(LoginNotificationState.RESET_PASSWORD_SUCCESS, state.notificationState)
        assertEquals("anna@example.com", state.navigateToExpiredPassword.payload())
    }

    @Test
    fun `an expired password leaves the loading view and hands the username to its step`() {
        // setLoading comes first, so the check shows the failure moving the view out of LOADING.
        val state = LoginUiState().after(LoginState.setLoading(), LoginState.loginFailed("tom@example.com", LoginError.ERROR_ACCOUNT_PASSWORD_EXPIRED))

        assertEquals(LoginViewState.DEFAULT, state.viewState)
        assertEquals("tom@example.com", state.navigateToExpiredPassword.payload())
    }

    @Test
    fun `login is enabled only with a valid username and password`() {
        // A valid username alone leaves login off; it turns on once the password change also
        // arrives with its flag true.
        assertFalse(LoginUiState().after(LoginState.withUsername("anna@example.com", true)).loginEnabled)
        assertTrue(
            LoginUiState().after(LoginState.withUsername("anna@example.com", true), LoginState.withPassword("pw", true)).loginEnabled
        )
    }

    @Test
    fun `the register and forgot password buttons and links each fire their own action`() {
        assertTrue(LoginUiState().after(LoginState.openRegistration()).navigateToRegistration.fires())
        assertTrue(LoginUiState().after(LoginState.openForgotPassword()).navigateToForgotPassword.fires())
        // The link event carries the LoginMessage itself.
        assertEquals(LoginMessage.ACCOUNT_DEACTIVATED, LoginUiState().after(LoginState.openLink(LoginMessage.ACCOUNT_DEACTIVATED)).navigationByLink.payload())
    }
}
