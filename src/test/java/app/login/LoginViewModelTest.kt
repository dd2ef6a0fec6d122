/*
 * Builds a LoginViewModel for a bare activity, records every LoginState it emits and drives it
 * through logIn. logIn types the credentials, taps login and waits for a settled state. The init
 * block runs before the property initializers below it, so the server is up and the network is
 * reported as validated before the view model exists.
 */
package app.login

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.account.AppAccounts
import com.renrilor.android.await
import app.destination.ui.Url
import app.di.ServiceProvider
import com.renrilor.android.AppTestRunner
import com.renrilor.android.reportValidatedNetwork
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * Logging in as the login fragment drives its view model, against the stand-in server: a strong
 * password finishes the screen, a weak one (score 2 or less) leads to the weak-password step, and
 * the server's refusals become their banners.
 */
@RunWith(AppTestRunner::class)
class LoginViewModelTest {

    init {
        StandInServer.ensureRunning()
        reportValidatedNetwork()
    }

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val viewModel = ViewModelProvider(activity, LoginViewModelFactoryProvider().createFactory(activity, null))[LoginViewModel::class.java]
    /**
     * observeForever records every emission in order, including the value already held, so logIn
     * can slice off the states that came after its click.
     */
    private val states = mutableListOf<LoginState>().also { seen -> viewModel.liveData.observeForever { seen += it } }

    /** Types the credentials, taps login and waits for the answer (an expired password hands the username to its step). */
    private fun logIn(username: String, password: String): LoginState {
        viewModel.onUsernameChanged(username)
        viewModel.onPasswordChanged(password)
        // Guards that the click below actually starts a login.
        assertTrue(states.last().loginEnabled)
        val before = states.size
        viewModel.onLoginClicked()
        return await("the login's answer") {
            val after = states.drop(before)
            // Returns null, so await keeps polling, until a LOADING state has appeared since the
            // click and the last state is back at DEFAULT or carries an unhandled expired-password
            // event; for example, LOADING then DEFAULT resolves to the DEFAULT state.
            after.last().takeIf { (it.viewState == LoginViewState.DEFAULT || it.navigateToExpiredPassword?.isHandled == false) && after.any { state -> state.viewState == LoginViewState.LOADING } }
        }
    }

    /**
     * True if the finish action ran its block when asked.
     */
    private fun LoginState.finishes(): Boolean { var ran = false; finishScreen.runOnce { ran = true }; return ran }

    @Test
    fun aStrongPasswordFinishesTheLoginAndAWeakOneLeadsToTheWeakPasswordStep() {
        val strong = AppAccounts.register(password = "Qv7!rT9#pLx2Wm")
        val done = logIn(strong, "Qv7!rT9#pLx2Wm")
        assertTrue(done.finishes())
        assertNull(done.navigateToWeakPassword)
        assertEquals(strong, ServiceProvider.createUserSession().username)

        val weak = AppAccounts.register(password = "Password1")
        val prompted = logIn(weak, "Password1")
        var score: Any? = null
        // The weak-password event's payload is the password's score, as an Int.
        prompted.navigateToWeakPassword!!.runOnce { score = (it as Url).value }
        assertTrue("score $score", (score as Int) <= 2)
        assertFalse(prompted.finishes())
        // The login itself went through: the account is stored.
        assertEquals(weak, ServiceProvider.createUserSession().username)
    }

    @Test
    fun refusedLoginsShowTheirBannersAndAnExpiredPasswordGoesToItsStep() {
        assertEquals(LoginNotificationState.ERROR_LOGIN_FAILED, logIn(AppAccounts.register(), "Falsch2026x").notificationState)
        assertEquals(LoginNotificationState.ERROR_ACCOUNT_LOCKED, logIn("lena.locked@example.com", "Gesperrt#2024").notificationState)
        assertEquals(LoginNotificationState.ERROR_ACCOUNT_DEACTIVATED, logIn("paul.inactive@example.com", "Inaktiv#2024").notificationState)
        var expired: Any? = null
        logIn("tom.temp@example.com", "Temp2024x").navigateToExpiredPassword!!.runOnce { expired = (it as Url).value }
        assertEquals("tom.temp@example.com", expired)
        // A login with an expired password leaves no remembered session.
        assertFalse(ServiceProvider.createUserSession().isRemembered)
    }
}
