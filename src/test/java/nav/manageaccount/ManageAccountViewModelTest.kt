package nav.manageaccount

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.account.AppAccounts
import com.renrilor.android.await
import app.account.AppAccounts.inBackground
import app.account.model.Failure
import app.di.ServiceProvider
import com.bravaren.api.EcomApi
import com.renrilor.android.AppTestRunner
import com.renrilor.android.reportValidatedNetwork
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * Logging out from the manage-account screen: the stored credentials and names go, and so does
 * the server session.
 */
@RunWith(AppTestRunner::class)
class ManageAccountViewModelTest {

    @Test
    fun logoutClearsTheStoredAccountAndTheSession() {
        StandInServer.ensureRunning()
        reportValidatedNetwork()
        val email = AppAccounts.registerAndLogIn(firstName = "Jana")
        val session = ServiceProvider.createUserSession()
        assertTrue(session.isRemembered)
        // registerAndLogIn returns the email, which the session keeps as the username.
        assertEquals(listOf(email, "Jana"), listOf(session.username, session.displayName))

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity, ManageAccountInteractor().createFactory(activity))[ManageAccountViewModel::class.java]
        viewModel.logout()

        await("the logout") { true.takeIf { !session.isRemembered } }
        // Cleared fields read as empty strings, not null.
        assertEquals(listOf("", "", ""), listOf(session.username, session.displayName, session.password))
        assertFalse(session.isAuthenticated)
        // The session cookie went too: the account's data need a new login.
        assertTrue(inBackground { EcomApi.getAccountApi().getAccountSummary() } is Failure)
    }

    @Test
    fun logoutForgetsTheLastNameTheLoginStored() {
        StandInServer.ensureRunning()
        reportValidatedNetwork()
        AppAccounts.registerAndLogIn()
        val session = ServiceProvider.createUserSession()
        // Given no last name, the login leaves Berg in the session.
        assertEquals("Berg", session.lastName)

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        ViewModelProvider(activity, ManageAccountInteractor().createFactory(activity))[ManageAccountViewModel::class.java].logout()

        await("the logout") { true.takeIf { !session.isRemembered } }
        assertEquals("", session.lastName)
    }
}
