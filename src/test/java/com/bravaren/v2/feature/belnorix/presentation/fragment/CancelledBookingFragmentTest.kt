/*
 * Drives one scenario end to end in a Robolectric MainActivity. The stored overview is put in the
 * database before the activity starts, and the navigation to it carries the same booking data. The
 * test then waits on the nav controller's current destination rather than on fixed delays.
 */
package com.bravaren.v2.feature.belnorix.presentation.fragment

import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.booking.BelnoRixEntity
import app.di.ServiceProvider
import app.privacy.PrivacyDataSharedPrefs
import app.resources.ResourceIds
import app.resources.ViewIds
import com.bravaren.v1.ui.activity.MainActivity
import com.renrilor.android.AppTestRunner
import com.renrilor.android.R
import com.renrilor.android.await
import com.renrilor.android.reportValidatedNetwork
import com.renrilor.android.texts
import kotlinx.coroutines.runBlocking
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The services overview of a booking cancelled meanwhile, opened in MainActivity through the main
 * graph: the screen shows the stored overview, the server no longer finds the booking, the
 * cancelled-booking notice replaces the screen and its back action goes home.
 */
@RunWith(AppTestRunner::class)
class CancelledBookingFragmentTest {

    @Test
    fun `a cancelled booking's overview turns into the cancelled notice, whose back action goes home`() {
        // Started before the activity, so the screen's request to the server has somewhere to go.
        StandInServer.ensureRunning()
        val context = RuntimeEnvironment.getApplication()
        // Storing the current consent version keeps the app from sending the screen to the consent
        // sheet first.
        PrivacyDataSharedPrefs().setPrivacyConsentVersion(context.getString(ResourceIds.privacyConsentVersion))
        val stored = """
            {"bookingType":"DEFAULT","bookingCode":"C3NX5T","tourOperatorBookingCode":null,"lastName":"Klein","cultureCode":"en-GB",
             "journeyInfo":{"journeyNumber":0,"departureStation":{"code":"CGN","name":"Cologne"},"arrivalStation":{"code":"LHR","name":"London"}},
             "quickActions":["CANCEL_FLIGHT"],"notifications":[],"articleCategories":[]}
        """.trimIndent()
        // The row uses the same code, last name, null and 0 as the navigation arguments below, and
        // its JSON repeats the code and last name.
        runBlocking { ServiceProvider.belnoRixDao.insertBelnoRix(BelnoRixEntity("C3NX5T", "Klein", null, 0, stored)) }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        reportValidatedNetwork()
        val navController = (main.supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment).navController
        // tourOperatorBookingCode is passed as an explicit null and journeyNumber as 0, the same
        // values the stored row holds.
        navController.navigate(
            R.id.toBelnoRix,
            bundleOf("bookingCode" to "C3NX5T", "bookingType" to "DEFAULT", "lastName" to "Klein", "tourOperatorBookingCode" to null, "journeyNumber" to 0),
        )

        // await waits through the load and the replacement until the notice is the current
        // destination.
        navController.await(R.id.cancelled_booking)
        val shown = texts(main.window.decorView)
        // The list of texts on screen is the assertion message, so a failure shows what was there
        // instead.
        assertTrue(shown.toString(), context.getString(ResourceIds.cancelledBookingMessage) in shown)

        main.onBackPressedDispatcher.onBackPressed()
        // Back from the notice lands on booking_search rather than on the overview that the notice
        // replaced.
        navController.await(R.id.booking_search)
        // Home is the only screen left: back from it leaves the graph.
        assertEquals(null, navController.previousBackStackEntry)
    }
}
