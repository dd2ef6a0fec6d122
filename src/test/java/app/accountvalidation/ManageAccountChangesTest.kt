/*
 * Tests that drive the change-password, change-username and delete-account view models for a
 * logged-in account. Each one is linked through AccountValidationBridge to one shared account
 * validation view model. A change only goes through after validation: a wrong password gives a
 * PASSWORD_MISMATCH error event, while the right password or device authentication lets the screen
 * close. The close and error events of every screen land in closed and errors, which the tests
 * poll with await. Results are checked through the user session and by logging in again with the
 * new credentials.
 */
package app.accountvalidation

import accountvalidation.viewmodel.AccountValidationViewModel.ErrorKind
import accountvalidation.viewmodel.AccountValidationViewModel.ValidationError
import accountvalidation.viewmodel.CoroutineDispatchers
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.account.AppAccounts
import com.renrilor.android.await
import app.account.AppAccounts.inBackground
import app.changepassword.BaseViewModel as ChangePasswordViewModel
import app.changepassword.PasswordInteractor
import app.di.ServiceProvider
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent
import changeusername.BaseViewModel2 as ChangeUsernameViewModel
import changeusername.UsernameInteractor
import com.renrilor.android.AppTestRunner
import com.renrilor.android.reportValidatedNetwork
import deleteaccount.DeleteAccountInteractor
import deleteaccount.TrackingListener as DeleteAccountViewModel
import java.util.UUID
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * Managing the account as the change-password, change-username and delete-account screens drive
 * their view models, each change confirmed in the account validation sheet (typed password or
 * device authentication, which answers with the stored password), against the stand-in server.
 */
@RunWith(AppTestRunner::class)
class ManageAccountChangesTest {

    /**
     * In Kotlin this block runs before the property initializers declared below it. So the server
     * is running and the network is reported as validated before the activity and view models are
     * created.
     */
    init {
        StandInServer.ensureRunning()
        reportValidatedNetwork()
    }

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * The empty observer keeps the state LiveData active although no view observes it. This single
     * instance validates the changes of every screen within a test.
     */
    private val validation = ViewModelProvider(activity, CoroutineDispatchers().create(activity))[AccountValidationViewModel2::class.java]
        .also { it.state.observeForever { } }
    private val session = ServiceProvider.createUserSession()

    /**
     * Counts consumed close events. Because both screens of the first test share it, that test
     * waits first for 1 and then for 2.
     */
    private var closed = 0
    private val errors = mutableListOf<Any>()

    /**
     * Collects close and error events from the state of any screen; either argument is null when
     * the state carries no such event.
     */
    private fun events(close: OneTimeAction?, error: OneTimeEvent?) {
        close?.runOnce { closed++ }
        error?.runOnce { errors += it }
    }

    /**
     * Logs in off the main thread while await keeps the main looper running, and returns the
     * repository's result.
     */
    private fun logInAgain(email: String, password: String) = inBackground { ServiceProvider.createLoginRepository().login(email, password) }

    @Test
    fun passwordAndUsernameChangesAreConfirmedByPasswordOrDeviceAuthentication() {
        val email = AppAccounts.registerAndLogIn()
        val password = ViewModelProvider(activity, PasswordInteractor().createFactory(activity))[ChangePasswordViewModel::class.java]
        AccountValidationBridge.create(password, validation)
        password.viewState.observeForever { events(it.closeScreen, it.showValidationError) }

        password.onPasswordChanged("Neu2026Pass")
        password.onRepeatPasswordChanged("Neu2026Pass")
        // The click waits until the view state shows the button enabled, the same point at which a
        // user could tap it.
        await("the change button") { true.takeIf { password.viewState.value!!.uiModel.isChangeButtonEnabled } }
        password.onChangeButtonClicked()
        validation.onVerifyClicked("wrong-password")
        // errors is still empty at this point, so its first entry is the mismatch from this
        // attempt.
        assertEquals(ValidationError.PredefinedError(ErrorKind.PASSWORD_MISMATCH), await("the error") { errors.firstOrNull() })
        // Device authentication confirms with the stored password.
        validation.onDeviceAuthenticationSucceeded()
        await("the screen to close") { closed.takeIf { it == 1 } }
        // The session now holds the new password.
        assertEquals("Neu2026Pass", session.password)
        assertTrue(logInAgain(email, "Neu2026Pass").isSuccessful)

        val username = ViewModelProvider(activity, UsernameInteractor().create(activity))[ChangeUsernameViewModel::class.java]
        AccountValidationBridge.create(username, validation)
        username.getUiStateLiveData().observeForever { events(it.closeScreen, it.showValidationError) }
        val newEmail = "b-${UUID.randomUUID()}@example.com"
        username.onUsernameChanged(newEmail)
        username.onRepeatUsernameChanged(newEmail)
        await("the change button") { true.takeIf { username.getUiStateLiveData().value!!.uiModel.isChangeButtonEnabled } }
        username.onChangeUsernameClicked()
        // Confirms the username change with the password set above, which also shows that the
        // first change took effect.
        validation.onVerifyClicked("Neu2026Pass")
        // closed reaches 2 because the password screen has already closed once in this test.
        await("the screen to close") { closed.takeIf { it == 2 } }
        assertEquals(newEmail, session.username)
        assertTrue(logInAgain(newEmail, "Neu2026Pass").isSuccessful)
    }

    @Test
    fun deletingTheAccountNeedsItsPasswordAndLogsOut() {
        val email = AppAccounts.registerAndLogIn()
        val delete = ViewModelProvider(activity, DeleteAccountInteractor().create(activity))[DeleteAccountViewModel::class.java]
        AccountValidationBridge.create(delete, validation)
        delete.accountState.observeForever { events(it.closeScreenAfterDelete, it.showValidationError) }

        delete.confirmDeleteAccount()
        validation.onVerifyClicked("wrong-password")
        assertEquals(ValidationError.PredefinedError(ErrorKind.PASSWORD_MISMATCH), await("the error") { errors.firstOrNull() })
        // A failed validation leaves the remembered login in place.
        assertTrue(session.isRemembered)

        validation.onVerifyClicked(AppAccounts.PASSWORD)
        await("the screen to close") { closed.takeIf { it == 1 } }
        // A confirmed delete logs out, and the old credentials no longer work.
        assertFalse(session.isRemembered)
        assertFalse(logInAgain(email, AppAccounts.PASSWORD).isSuccessful)
    }
}
