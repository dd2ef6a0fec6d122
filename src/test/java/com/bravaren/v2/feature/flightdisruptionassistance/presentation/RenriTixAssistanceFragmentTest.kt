package com.bravaren.v2.feature.flightdisruptionassistance.presentation

import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.privacy.PrivacyDataSharedPrefs
import app.resources.ResourceIds
import app.resources.ViewIds
import app.travelplan.nav.TravelPlanFragmentDirections
import com.bravaren.v1.ui.activity.MainActivity
import com.renrilor.android.AppTestRunner
import com.renrilor.android.R
import com.renrilor.android.reportValidatedNetwork
import java.time.Duration
import norlaza.StandInServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The disruption screen opened in MainActivity through the main graph, as the travel plan opens it:
 * its support and contact and its close lead where the graph says.
 */
@RunWith(AppTestRunner::class)
class RenriTixAssistanceFragmentTest {

    private fun NavController.await(destination: Int) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (currentDestination?.id == destination) return
        }
        throw AssertionError("stayed on ${currentDestination?.id}")
    }

    @Test
    fun `support and contact opens its screen, and close goes back to the start`() {
        StandInServer.ensureRunning()
        PrivacyDataSharedPrefs().setPrivacyConsentVersion(RuntimeEnvironment.getApplication().getString(ResourceIds.privacyConsentVersion))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        reportValidatedNetwork()
        val host = main.supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment
        val navController = host.navController
        navController.navigate(TravelPlanFragmentDirections.toRenriTixAssistance("W9DK3R", null, "DEFAULT", "Weber", 0, true))
        navController.await(R.id.renri_tix_assistance_fragment)
        val screen = host.childFragmentManager.primaryNavigationFragment
        assertTrue(screen is RenriTixAssistanceFragment)

        // What the screen's support-and-contact card and its close button call.
        RenriTixAssistanceNavigator(screen!!).openSupportAndContact()
        navController.await(R.id.renri_tix_assistance_support_and_contact)

        RenriTixAssistanceNavigator(host.childFragmentManager.primaryNavigationFragment!!).navigateToStart()
        navController.await(R.id.booking_search)
    }
}
