package com.bravaren.v2.feature.login.presentation.activity

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.account.AppAccounts
import app.di.ServiceProvider
import app.expiredpassword.ExpiredPasswordViewModel
import app.login.LoginViewModel
import app.privacy.PrivacyDataSharedPrefs
import app.resources.ResourceIds
import app.resources.ViewIds
import app.ui.compose.SubmitButtonState
import com.bravaren.v1.ui.activity.MainActivity
import com.bravaren.v2.feature.login.presentation.view.fragment.LoginFragment
import com.bravaren.v2.feature.profile.presentation.fragment.ProfileFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renrilor.android.AppTestRunner
import com.renrilor.android.R
import com.renrilor.android.await
import com.renrilor.android.reportValidatedNetwork
import com.renrilor.android.texts
import com.renrilor.android.waitOnScreen
import com.renrilor.android.waitUntil
import intents.createLoginIntent
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The login steps in LoginActivity as its login form drives the view model, against the stand-in
 * server: the register button opens the registration, a weak password the weak-password prompt,
 * and an expired temporary password its step, where a new one is set and then logs in; after a
 * login the profile under it greets the account's first name.
 * That changes tom.temp's password on the stand-in: this class sorts after app.login.LoginViewModelTest,
 * the other test that logs in with the temporary one (surefire runs the classes alphabetically in one JVM).
 */
@RunWith(AppTestRunner::class)
class LoginActivityTest {

    init {
        StandInServer.ensureRunning()
        reportValidatedNetwork()
    }

    private val activity = Robolectric.buildActivity(LoginActivity::class.java, createLoginIntent()).setup().get()
    private val navHost = activity.supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment
    private val nav = navHost.navController

    private fun loginForm(): LoginViewModel {
        shadowOf(Looper.getMainLooper()).idle()
        return ViewModelProvider(navHost.childFragmentManager.primaryNavigationFragment as LoginFragment)[LoginViewModel::class.java]
    }

    private fun logIn(username: String, password: String) = with(loginForm()) {
        onUsernameChanged(username)
        onPasswordChanged(password)
        onLoginClicked()
    }

    @Test
    fun theRegisterButtonOpensTheRegistrationAndAWeakPasswordItsPrompt() {
        loginForm().onRegisterClicked()
        nav.await(R.id.register_account_fragment)
        nav.popBackStack()

        logIn(AppAccounts.register(password = "Password1"), "Password1")
        nav.await(R.id.weak_password_fragment)
        assertTrue(nav.currentBackStackEntry!!.arguments!!.getInt("passwordScore") <= 2)
    }

    @Test
    fun anExpiredTemporaryPasswordIsChangedOnItsStepAndTheNewOneLogsIn() {
        logIn("tom.temp@example.com", "Temp2024x")
        nav.await(R.id.expired_password_fragment)
        assertEquals("tom.temp@example.com", nav.currentBackStackEntry!!.arguments!!.getString("username"))

        // The step's fields and submit button, as ExpiredPasswordFragment hands them to its view model.
        val step = ViewModelProvider(nav.getBackStackEntry(R.id.expired_password_fragment))[ExpiredPasswordViewModel::class.java]
        step.onTemporaryPasswordChanged("Temp2024x")
        step.onPasswordChanged("Reise2027Neu")
        step.onRepeatPasswordChanged("Reise2027Neu")
        assertEquals(SubmitButtonState.ENABLED, step.state.value!!.submitButtonState)
        step.onSubmitClicked()
        waitUntil("the step to close") { activity.isFinishing }

        assertTrue(AppAccounts.inBackground { ServiceProvider.createLoginRepository().login("tom.temp@example.com", "Reise2027Neu") }.isSuccessful)
    }

    @Test
    fun afterALoginTheProfileUnderneathGreetsTheFirstName() {
        PrivacyDataSharedPrefs().setPrivacyConsentVersion(RuntimeEnvironment.getApplication().getString(ResourceIds.privacyConsentVersion))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<BottomNavigationView>(R.id.bnv_main_bottom_bar).selectedItemId = R.id.profile
        val mainNavHost = main.get().supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment
        val profile = await("the profile") { mainNavHost.childFragmentManager.primaryNavigationFragment as? ProfileFragment }
        waitOnScreen("the log-in button") { texts(profile.requireView()).contains(main.get().getString(ResourceIds.loginHeaderButtonText)) }
        main.pause().stop()

        logIn("anna.schmidt@example.com", "Sommer2024!")
        waitUntil("the login to close") { shadowOf(activity).resultCode == Activity.RESULT_OK }
        main.start().resume()
        waitOnScreen("the greeting") { texts(profile.requireView()).contains("Anna!") }
    }
}
