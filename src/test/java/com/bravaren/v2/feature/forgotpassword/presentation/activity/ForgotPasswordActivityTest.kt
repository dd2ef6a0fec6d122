/*
 * Opens ForgotPasswordActivity with a username in its intent, idles the main looper, and takes the
 * PasswordResetViewModel from the activity's ViewModelProvider, so the test reads the instance the
 * screen uses. submit calls the activity's submit handler and polls the view state until it is
 * neither Loading nor EmailRequested. The tests cover a newly registered account, an unknown and a
 * deactivated one, and a blank username that stays at UsernameRequested without a submit.
 */
package com.bravaren.v2.feature.forgotpassword.presentation.activity

import android.content.Intent
import android.os.Looper
import app.account.model2.RegistrationApiModel
import app.account.response.ApiResult
import app.passwordreset2.PasswordResetViewModel
import app.passwordreset2.PasswordResetViewModel.PasswordResetViewState
import booking.model.AccountType
import booking.model.Salutation
import com.bravaren.api.EcomApi
import com.bravaren.v1.ui.customview.EwCustomButton
import com.bravaren.v1.ui.customview.EwCustomTextField
import com.renrilor.android.R
import com.renrilor.android.AppTestRunner
import com.renrilor.android.reportValidatedNetwork
import java.util.UUID
import kotlinx.coroutines.runBlocking
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.lifecycle.ViewModelProvider

/**
 * Resetting a forgotten password as the forgot-password screen runs it against the stand-in
 * server: the username handed in is checked, submit sends the reset, and the answer becomes the
 * screen's state; the field says what to enter and the button what it does.
 */
@RunWith(AppTestRunner::class)
class ForgotPasswordActivityTest {

    /**
     * JUnit creates one instance per test method, so this server and network setup runs before
     * every test.
     */
    init {
        StandInServer.ensureRunning()
        reportValidatedNetwork()
    }

    private fun open(username: String): Pair<ForgotPasswordActivity, PasswordResetViewModel> {
        val intent = Intent(RuntimeEnvironment.getApplication(), ForgotPasswordActivity::class.java)
            .putExtra(ForgotPasswordActivity.EXTRA_USERNAME, username)
        val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java, intent).setup().get()
        // Idling runs the work the activity posted while starting, so the view model holds its
        // first state before the test reads it.
        shadowOf(Looper.getMainLooper()).idle()
        // Returns the instance already stored in the activity's ViewModelStore when the screen has
        // created one, so the test and the screen share the same view model.
        return activity to ViewModelProvider(activity).get(PasswordResetViewModel::class.java)
    }

    /** Taps submit and waits until the server's answer has reached the screen state. */
    private fun submit(activity: ForgotPasswordActivity, viewModel: PasswordResetViewModel): PasswordResetViewState {
        activity.onSubmitClicked()
        // A 20-second deadline with 50 ms sleeps between looper idles; on timeout error() throws
        // an IllegalStateException.
        val until = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = viewModel.viewStateLiveData.value!!.viewState
            // EmailRequested is the state before submit, so like Loading it counts as no answer
            // yet.
            if (state != PasswordResetViewState.Loading && state != PasswordResetViewState.EmailRequested) return state
            Thread.sleep(50)
        }
        error("no answer from the reset")
    }

    @Test
    fun aKnownAccountGetsItsResetAndTheUsernameIsKept() {
        // A random UUID makes the address new on every run, so createAccount registers a fresh
        // account each time.
        val email = "reset-${UUID.randomUUID()}@example.com"
        val registration = RegistrationApiModel(AccountType.CUSTOMER, "Berg", "Jana", "Reisen2026x", Salutation.MRS, email, "de-DE", false)
        assertTrue(runBlocking { EcomApi.getAccountApi().createAccount(registration) } is ApiResult.Succ)

        val (activity, viewModel) = open(email)
        assertEquals(PasswordResetViewState.EmailRequested, viewModel.viewStateLiveData.value!!.viewState)

        assertEquals(PasswordResetViewState.ResultSuccess, submit(activity, viewModel))
        assertEquals(email, viewModel.username)
    }

    @Test
    fun unknownAndDeactivatedAccountsGetTheirOwnErrors() {
        val unknown = open("nobody-${UUID.randomUUID()}@example.com")
        assertEquals(PasswordResetViewState.NoResults, submit(unknown.first, unknown.second))

        val deactivated = open("paul.inactive@example.com")
        assertEquals(PasswordResetViewState.AccountDeactivated, submit(deactivated.first, deactivated.second))
    }

    @Test
    fun aBlankUsernameIsAskedForAgainByTheFieldAndItsButton() {
        val (activity, viewModel) = open("   ")
        assertEquals(PasswordResetViewState.UsernameRequested, viewModel.viewStateLiveData.value!!.viewState)
        assertEquals("Email address", activity.findViewById<EwCustomTextField>(R.id.text_field).hint.toString())
        assertEquals("Reset password", activity.findViewById<EwCustomButton>(R.id.action_button).text.toString())
    }
}
