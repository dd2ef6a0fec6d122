/*
 * Builds MainActivity with consent stored and takes the NavController from its NavHostFragment. It
 * navigates to the assistance destination with the directions the travel plan uses, then drives
 * each step through RenriTixAssistanceNavigator on the current primary navigation fragment,
 * awaiting the destination id after each navigation. It also checks that tapping the call centre
 * card starts a dial intent. The primary fragment is read again before closing because a different
 * screen is primary by then.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.presentation

import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import app.privacy.PrivacyDataSharedPrefs
import app.resources.ResourceIds
import app.resources.ViewIds
import app.travelplan.nav.TravelPlanFragmentDirections
import com.bravaren.v1.ui.activity.MainActivity
import com.renrilor.android.AppTestRunner
import com.renrilor.android.R
import com.renrilor.android.await
import com.renrilor.android.click
import com.renrilor.android.reportValidatedNetwork
import com.renrilor.android.texts
import com.renrilor.android.waitOnScreen
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The disruption screen opened in MainActivity through the main graph, as the travel plan opens it:
 * its support and contact and its close lead where the graph says, and the support screen's call
 * centre card dials the call centre.
 */
@RunWith(AppTestRunner::class)
class RenriTixAssistanceFragmentTest {

    @Test
    fun `support and contact opens its screen, whose call centre card dials, and close goes back to the start`() {
        StandInServer.ensureRunning()
        PrivacyDataSharedPrefs().setPrivacyConsentVersion(RuntimeEnvironment.getApplication().getString(ResourceIds.privacyConsentVersion))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        reportValidatedNetwork()
        val host = main.supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment
        val navController = host.navController
        navController.navigate(TravelPlanFragmentDirections.toRenriTixAssistance("W9DK3R", null, "DEFAULT", "Weber", 0, true))
        // Waiting on the destination id makes sure the primary navigation fragment read next
        // belongs to this screen.
        navController.await(R.id.renri_tix_assistance_fragment)
        val screen = host.childFragmentManager.primaryNavigationFragment
        assertTrue(screen is RenriTixAssistanceFragment)

        // What the screen's support-and-contact card calls.
        RenriTixAssistanceNavigator(screen!!).openSupportAndContact()
        navController.await(R.id.renri_tix_assistance_support_and_contact)

        val callCentre = main.getString(R.string.call_center_title)
        waitOnScreen("the call centre card") { callCentre in texts(main.window.decorView) }
        click(main.window.decorView, callCentre)
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below still
        // returns it.
        waitOnScreen("the dialler") { shadowOf(main).peekNextStartedActivity() != null }
        val dial = shadowOf(main).nextStartedActivity
        // Action and data are compared as one pair, so a mismatch in either shows both values in
        // the failure.
        assertEquals(Intent.ACTION_DIAL to "tel:" + main.getString(R.string.call_center_phone_number), dial.action to dial.dataString)

        // What its close button calls.
        RenriTixAssistanceNavigator(host.childFragmentManager.primaryNavigationFragment!!).navigateToStart()
        navController.await(R.id.booking_search)
    }
}
