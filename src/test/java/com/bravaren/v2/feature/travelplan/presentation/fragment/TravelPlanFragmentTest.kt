package com.bravaren.v2.feature.travelplan.presentation.fragment

import androidx.navigation.FloatingWindow
import androidx.navigation.fragment.NavHostFragment
import app.account.model.Success
import app.bookings.BookingsDatabaseHolder
import app.di.ServiceProvider
import app.privacy.PrivacyDataSharedPrefs
import app.resources.ResourceIds
import app.resources.ViewIds
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.bravaren.v1.ui.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renrilor.android.AppTestRunner
import com.renrilor.android.R
import com.renrilor.android.await
import com.renrilor.android.click
import com.renrilor.android.reportValidatedNetwork
import com.renrilor.android.texts
import com.renrilor.android.waitOnScreen
import com.renrilor.android.waitUntil
import kotlinx.coroutines.runBlocking
import mytrips.navigation.BookingNavigator
import norlaza.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The travel plan of a stored booking, opened from my trips in MainActivity through the main graph:
 * it shows the booking's plan with its widgets' images, its boarding-pass card opens the journey's
 * boarding-pass details whose back returns to the plan (the app stays open), and its support and
 * contact opens that screen whose close returns to my trips.
 */
@RunWith(AppTestRunner::class)
class TravelPlanFragmentTest {

    /** The app's bookings database is shared by the tests of this JVM: the group stored here goes. */
    @After
    fun removeGroup() = runBlocking { BookingsDatabaseHolder.getDatabase().dataRepository().deleteGroups(listOf("K7PX2M-0-0")) }

    @Test
    fun `the plan's boarding pass returns to the plan, and its support and contact closes to my trips`() {
        StandInServer.ensureRunning()
        val context = RuntimeEnvironment.getApplication()
        PrivacyDataSharedPrefs().setPrivacyConsentVersion(context.getString(ResourceIds.privacyConsentVersion))
        reportValidatedNetwork()
        // The booking added as my trips adds it, its outbound boarding passes synced.
        runBlocking {
            assertTrue(ServiceProvider.createBookingSource().searchBookings("K7PX2M", "Schmidt") is Success)
            assertEquals(Success(Unit), ServiceProvider.createBoardingPassGroupsRepository().fetchGroup("K7PX2M-0-0"))
        }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        reportValidatedNetwork()
        val navController = (main.supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment).navController
        main.findViewById<BottomNavigationView>(R.id.bnv_main_bottom_bar).selectedItemId = ViewIds.myTrips
        waitOnScreen("my trips") { runCatching { navController.getBackStackEntry(ViewIds.myTrips) }.isSuccess }
        // What the trip's travel plan action calls.
        BookingNavigator(main, navController).openTravelPlan("K7PX2M", "DEFAULT")
        navController.await(R.id.travel_plan)
        val screen = main.window.decorView
        waitOnScreen("the plan") { texts(screen).containsAll(listOf("CGN → PMI", "PMI → CGN")) }
        // The magazine and bistro widgets show; their images (the app's settings) are served by the
        // stand-in server to an image loader as the widgets' own.
        val widgets = listOf(R.string.wings_magazine_widget_headline, R.string.wings_bistro_shop_widget_headline).map(context::getString)
        waitOnScreen("the widgets") { texts(screen).containsAll(widgets) }
        for (image in listOf(R.string.wings_magazine_widget_image_url, R.string.wings_bistro_shop_widget_image_url).map(context::getString)) {
            val load = ImageLoader(context).enqueue(ImageRequest.Builder(context).data(image).build())
            waitUntil(image) { load.job.isCompleted }
            assertTrue(image, runBlocking { load.job.await() } is SuccessResult)
        }

        click(screen, "BoardingPassButton")
        navController.await(R.id.boarding_pass_details)
        assertEquals("K7PX2M-0-0", navController.currentBackStackEntry?.arguments?.getString("boardingPassGroupId"))
        main.onBackPressedDispatcher.onBackPressed()
        navController.await(R.id.travel_plan)
        assertFalse(main.isFinishing)

        val support = context.getString(R.string.onboarding_support_and_contact_headline)
        waitOnScreen("the plan again") { support in texts(screen) }
        click(screen, support)
        navController.await(R.id.travel_plan_support_and_contact)
        waitOnScreen("the support screen") { context.getString(ResourceIds.supportAndContactTitle) in texts(screen) }
        click(screen, "NavigationCloseButton")
        // Back on my trips, the screen under the sheet my trips may open for its unread message.
        waitOnScreen("my trips again") {
            navController.currentBackStack.value.last { it.destination !is FloatingWindow }.destination.id == ViewIds.myTrips
        }
        assertFalse(main.isFinishing)
    }
}
