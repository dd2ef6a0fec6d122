package com.bravaren.v2.feature.privacy

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.privacy.PrivacyDataSharedPrefs
import app.privacy.PrivacyTogglesState
import app.privacy2.PrivacyTogglesNavigator
import app.resources.ResourceIds
import app.resources.ViewIds
import com.bravaren.v1.ui.activity.MainActivity
import com.renrilor.android.AppTestRunner
import com.renrilor.android.R
import java.net.HttpURLConnection
import java.net.URL
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import privacy.PrivacyTogglesViewModel

/**
 * The privacy toggles in the profile, opened in MainActivity's graph: each toggle is saved at once
 * (personalisation needs analytics), and the data-protection and cookie links open their pages.
 */
@RunWith(AppTestRunner::class)
class PrivacyTogglesFragmentTest {

    @Test
    fun togglesAreSavedAtOnceAndTheLinksOpenTheirPages() {
        StandInServer.ensureRunning()
        val prefs = PrivacyDataSharedPrefs()
        prefs.setPrivacyConsentVersion(RuntimeEnvironment.getApplication().getString(ResourceIds.privacyConsentVersion))
        // With both off before the activity starts, the view model's first state must be
        // PrivacyTogglesState(false, false).
        prefs.setAnalyticsEnabled(false)
        prefs.setPersonalisationEnabled(false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navHost = main.supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment
        navHost.navController.navigate(R.id.action_to_privacy_toggles)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = navHost.childFragmentManager.primaryNavigationFragment as PrivacyTogglesFragment
        // With the fragment as the store, ViewModelProvider returns the instance the screen
        // already holds, built with the same factory.
        val viewModel = ViewModelProvider(fragment, fragment.viewModelFactoryProvider.createFactory(fragment))[PrivacyTogglesViewModel::class.java]
        assertEquals(PrivacyTogglesState(false, false), viewModel.state.value)

        // Personalisation needs analytics, so switching it on moves both flags to true, in the
        // state and in the preferences.
        viewModel.onPersonalisationChanged(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PrivacyTogglesState(true, true), viewModel.state.value)
        assertTrue(prefs.isAnalyticsEnabled() && prefs.isPersonalisationEnabled())

        // Switching analytics off takes personalisation with it, so both end false.
        viewModel.onAnalyticsChanged(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PrivacyTogglesState(false, false), viewModel.state.value)
        assertFalse(prefs.isAnalyticsEnabled() || prefs.isPersonalisationEnabled())

        // Drains every intent started so far, so the next nextStartedActivity is the one the link
        // opens.
        generateSequence { shadowOf(main).nextStartedActivity }.toList()
        val navigator = PrivacyTogglesNavigator(fragment)
        // Each pair is a navigator method and a text its page must contain.
        for ((open, title) in listOf(navigator::openPrivacyPolicy to "Data protection", navigator::openTermsAndConditions to "Cookie information")) {
            open()
            // The intent's data URI becomes a URL, and the page must answer 200.
            val page = URL(shadowOf(main).nextStartedActivity.data.toString()).openConnection() as HttpURLConnection
            assertEquals(200, page.responseCode)
            assertTrue(title, page.inputStream.reader().readText().contains(title))
        }
    }
}
