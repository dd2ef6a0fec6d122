package app.login.state

import app.destination.ui.Url
import app.login.LoginMessage
import app.login.LoginNotificationState
import app.login.LoginViewState
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent
import app.login.state.LoginStateMapper.Companion.toLoginState
import com.bravaren.v2.app.core.domain.model.LoginError
import login.LoginResult2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import app.login.LoginState as LoginUiState

/**
 * The login screen's state as the login view model folds its changes into it: what the fragment
 * then does (finish, open the expired or weak password step, show a notification).
 */
class LoginStateTest {

    private fun LoginUiState.after(vararg changes: LoginState) = changes.fold(this) { state, change -> change(state) }

    private fun OneTimeAction.fires(): Boolean { var ran = false; runOnce { ran = true }; return ran }

    private fun OneTimeEvent?.payload(): Any? { var value: Any? = null; this?.runOnce { value = (it as Url).value }; return value }

    @Test
    fun `a successful login leaves the loading state and finishes the screen`() {
        val state = LoginUiState().after(LoginState.setLoading(), LoginResult2.Idle.toLoginState("anna@example.com"))

        assertEquals(LoginViewState.DEFAULT, state.viewState)
        assertTrue(state.finishScreen.fires())
        assertFalse(state.navigateToRegistration.fires())
    }

    @Test
    fun `an expired password hands the username to the expired password step instead of an error`() {
        val state = LoginUiState().after(
            LoginState.setLoading(),
            LoginResult2.Error(LoginError.ERROR_ACCOUNT_PASSWORD_EXPIRED).toLoginState("tom.temp@example.com")
        )

        assertEquals("tom.temp@example.com", state.navigateToExpiredPassword.payload())
        assertEquals(LoginNotificationState.DEFAULT, state.notificationState)
        assertFalse(state.finishScreen.fires())
    }

    @Test
    fun `other login errors end loading and show their notification`() {
        val cases = mapOf(
            LoginError.ERROR_WRONG_CREDENTIALS to LoginNotificationState.ERROR_INVALID_LOGIN,
            LoginError.ERROR_ACCOUNT_LOCKED to LoginNotificationState.ERROR_ACCOUNT_LOCKED,
            LoginError.ERROR_ACCOUNT_DEACTIVATED to LoginNotificationState.ERROR_ACCOUNT_DEACTIVATED,
            LoginError.ERROR_ACCOUNT_TYPE_MISMATCH to LoginNotificationState.ERROR_ACCOUNT_TYPE_MISMATCH,
            LoginError.ERROR_DEVICE_OFFLINE to LoginNotificationState.ERROR_CONNECTION_FAILED,
        )
        for ((error, notification) in cases) {
            val state = LoginUiState().after(LoginState.setLoading(), LoginResult2.Error(error).toLoginState("user"))
            assertEquals(error.name, LoginViewState.DEFAULT, state.viewState)
            assertEquals(error.name, notification, state.notificationState)
            assertNull(error.name, state.navigateToExpiredPassword)
        }
    }

    @Test
    fun `a weak password goes to the weak password step with its score`() {
        val state = LoginUiState().after(LoginState.setLoading(), LoginState.withCode(1))

        assertEquals(1, state.navigateToWeakPassword.payload())
        assertEquals(LoginViewState.DEFAULT, state.viewState)
    }

    @Test
    fun `after a password reset the password is cleared and the username goes to the expired password step`() {
        val state = LoginUiState(password = "old").after(LoginState.resetPasswordSuccess("anna@example.com"))

        assertEquals("", state.password)
        assertEquals(LoginNotificationState.RESET_PASSWORD_SUCCESS, state.notificationState)
        assertEquals("anna@example.com", state.navigateToExpiredPassword.payload())
    }

    @Test
    fun `login is enabled only with a valid username and password`() {
        assertFalse(LoginUiState().after(LoginState.withUsername("anna@example.com", true)).loginEnabled)
        assertTrue(
            LoginUiState().after(LoginState.withUsername("anna@example.com", true), LoginState.withPassword("pw", true)).loginEnabled
        )
    }

    @Test
    fun `the register and forgot password buttons and links each fire their own action`() {
        assertTrue(LoginUiState().after(LoginState.clearEvent()).navigateToRegistration.fires())
        assertTrue(LoginUiState().after(LoginState.clearNavigation()).navigateToForgotPassword.fires())
        assertEquals(LoginMessage.ACCOUNT_DEACTIVATED, LoginUiState().after(LoginState.openLink(LoginMessage.ACCOUNT_DEACTIVATED)).navigationByLink.payload())
    }
}
