package registration

import account.Gender
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.account.AppAccounts
import com.renrilor.android.await
import app.di.ServiceProvider
import app.register.ErrorType
import app.register.RegisterResult
import com.renrilor.android.AppTestRunner
import com.renrilor.android.reportValidatedNetwork
import java.util.UUID
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import userinput.UserInputCache

/**
 * Registering as the register screen drives its view model, against the stand-in server: what was
 * typed is kept for the next time the screen opens (not the password), a new account is created
 * and logged in and the kept form cleared, and an email already registered is refused.
 */
@RunWith(AppTestRunner::class)
class RegistrationViewModelTest {

    /** Opens the screen; its start loads the kept form unless [load] is off. */
    private fun open(load: Boolean = true): RegistrationViewModel {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        return ViewModelProvider(activity, RegisterInteractor().createFactory(activity))[RegistrationViewModel::class.java]
            .also { if (load) it.onCreate(activity) }
    }

    @Test
    fun typedFieldsAreKeptWithoutThePasswordAndARegistrationLogsIn() {
        StandInServer.ensureRunning()
        reportValidatedNetwork()
        val email = "r-${UUID.randomUUID()}@example.com"
        val first = open()
        first.updateGender(Gender.MR)
        first.updateFirstName("Jan")
        first.updateLastName("Berg")
        first.updateEmail(email)
        first.updatePassword(AppAccounts.PASSWORD)
        assertTrue(first.state.value.formData.registerAccountButtonEnabled)

        // Opened again, the form comes back as typed (saved in the background), without the password.
        Thread.sleep(500)
        val second = open()
        val form = await("the kept form") { second.state.value.formData.takeIf { it.email.isNotEmpty() } }
        assertEquals(listOf("Jan", "Berg", email, ""), listOf(form.firstName, form.lastName, form.email, form.password))
        assertEquals(Gender.MR, form.gender)

        second.updatePassword(AppAccounts.PASSWORD)
        second.updateNewsletter(true)
        assertTrue(second.state.value.formData.registerAccountButtonEnabled)
        second.submitRegistration()
        assertEquals(RegisterResult.Success, await("the registration") { second.state.value.registerResult.takeIf { it != RegisterResult.Cancelled } })
        assertEquals(email, ServiceProvider.createUserSession().username)
        assertEquals("", UserInputCache().getEmail())

        // Registering the same email again is refused.
        val again = open(load = false)
        listOf(again::updateFirstName to "Jan", again::updateLastName to "Berg", again::updateEmail to email, again::updatePassword to AppAccounts.PASSWORD)
            .forEach { (update, value) -> update(value) }
        again.submitRegistration()
        val refused = await("the refusal") { again.state.value.registerResult as? RegisterResult.Failure }
        assertEquals(ErrorType.GENERIC, refused.reason)
    }
}
