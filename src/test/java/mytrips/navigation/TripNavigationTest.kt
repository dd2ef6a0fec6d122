package mytrips.navigation

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.account.model.Success
import app.auth.token.FlagStore
import app.di.ServiceProvider
import app.di.UseCaseFactory
import app.featureflag.FeatureFlag
import app.featureflag.FeatureFlagStore
import app.privacy.PrivacyDataSharedPrefs
import app.resources.ResourceIds
import app.resources.ViewIds
import com.bravaren.v1.ui.activity.MainActivity
import com.bravaren.v2.app.core.domain.model.BookingData
import com.bravaren.v2.feature.bookingdetails.presentation.BookingDetailsBaseViewModel
import com.bravaren.v2.feature.bookingdetails.presentation.BookingDetailsContentState
import com.bravaren.v2.feature.bookingdetails.presentation.BookingDetailsItem
import com.bravaren.v2.feature.bookingdetails.presentation.BookingDetailsItem2
import com.bravaren.v2.feature.bookingdetails.presentation.fragment.BookingDetailsFragment
import com.bravaren.v2.feature.mytrips.presentation.fragment.MyTripsFragment
import com.renrilor.android.AppTestRunner
import com.renrilor.android.R
import com.renrilor.android.await
import com.renrilor.android.reportValidatedNetwork
import com.renrilor.android.waitUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import norlaza.StandInServer
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Where a trip's actions lead in MainActivity's graph: a trip card's quick actions through
 * BookingNavigator (boarding passes, disruption, the important message's page) and the booking
 * details' actions through the screen's own BookingDetailsNavigator (check-in, boarding passes,
 * services, directions to the rental car, back to my trips).
 */
@RunWith(AppTestRunner::class)
class TripNavigationTest {

    private lateinit var main: MainActivity
    private lateinit var host: NavHostFragment
    /**
     * Read through host on each use, so it reflects the host that start found.
     */
    private val nav: NavController get() = host.navController

    private fun start(vararg trips: Pair<String, String>) {
        StandInServer.ensureRunning()
        val context = RuntimeEnvironment.getApplication()
        PrivacyDataSharedPrefs().setPrivacyConsentVersion(context.getString(ResourceIds.privacyConsentVersion))
        reportValidatedNetwork()
        for ((code, lastName) in trips) {
            runBlocking { assertTrue(ServiceProvider.createBookingSource().searchBookings(code, lastName) is Success) }
        }
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        reportValidatedNetwork()
        host = main.supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment
    }

    /** Later tests in this JVM start without the flag that my trips' sync stores. */
    @After
    fun dropFlag() = runBlocking { FlagStore().writeHasUpcomingTrips(false) }

    /**
     * These are the arguments of the destination on top, and the !! fails if there is no entry or
     * it has no arguments.
     */
    private val arguments get() = nav.currentBackStackEntry!!.arguments!!

    /**
     * Waits until an activity start has been recorded and takes it; callers clear earlier starts
     * first so that an older Intent is not returned.
     */
    private fun startedActivity(): Intent = await("a started activity") { shadowOf(main).nextStartedActivity }

    @Test
    fun `a trip card's boarding pass, disruption and message quick actions open their screens`() {
        start("K7PX2M" to "Schmidt", "W9DK3R" to "Weber")
        val navigator = BookingNavigator(main, nav)
        // The cards as the list shows them, once the important messages have come from AEM.
        val trips = await("the trip cards") {
            runBlocking { UseCaseFactory.createMessageComparators().trips.first() }.upcomingTrips.associateBy { it.bookingCode }
                .takeIf { it["K7PX2M"]?.importantMessageQuickActions?.isNotEmpty() == true && it["W9DK3R"]?.irregQuickAction != null }
        }

        // Boarding passes: one stored group opens its pass, otherwise the overview.
        val checkedIn = trips.getValue("K7PX2M")
        val passes = checkedIn.boardingPassQuickAction!!
        // The card is copied with a set group id so the test picks openLinkedBooking's branch
        // itself, whatever groups are stored.
        navigator.openLinkedBooking(checkedIn.copy(boardingPassQuickAction = passes.copy(boardingPassGroupId = "K7PX2M-0-0")))
        nav.await(R.id.boarding_pass_details)
        assertEquals("K7PX2M-0-0", arguments.getString("boardingPassGroupId"))
        // Popping to booking_search without removing it resets the stack between checks.
        nav.popBackStack(R.id.booking_search, false)
        navigator.openLinkedBooking(checkedIn.copy(boardingPassQuickAction = passes.copy(boardingPassGroupId = null)))
        nav.await(R.id.lanle_lor)
        nav.popBackStack(R.id.booking_search, false)

        // The disruption: the stand-in's config switches the native assistance on.
        waitUntil("the app's config") { runBlocking { FeatureFlagStore().observe(FeatureFlag.RenriTixAssistance).first() }?.state != null }
        navigator.openRenriTixAssistance(trips.getValue("W9DK3R"))
        nav.await(R.id.renri_tix_assistance_fragment)
        // Journey number 0 is the booking's first journey.
        assertEquals("W9DK3R" to 0, arguments.getString("internalBookingCode") to arguments.getInt("journeyNumber"))
        nav.popBackStack(R.id.booking_search, false)

        // The important message's quick action opens the news page at the message.
        val message = checkedIn.importantMessageQuickActions.first().messageIndex
        shadowOf(main).clearNextStartedActivities()
        navigator.openNewsMessage(message)
        val page = startedActivity().data!!
        // The page is the configured news URL with the fragment message_ plus the index, so index
        // 2 gives message_2.
        assertEquals(main.getString(ResourceIds.newsUrl) to "message_$message", page.toString().substringBefore('#') to page.fragment)
    }

    @Test
    fun `booking details lead to check-in, boarding passes, services and the car's directions, and close back to my trips`() {
        start("H3ZN9Q" to "Mueller")
        val trip = await("the trip card") {
            runBlocking { UseCaseFactory.createMessageComparators().trips.first() }.upcomingTrips.firstOrNull { it.bookingCode == "H3ZN9Q" }
        }
        // Navigating to my trips first puts it under the details on the back stack, so dismissing
        // later lands there.
        nav.navigate(ViewIds.myTrips)
        BookingNavigator(main, nav).openBookingDetails(trip, main)
        nav.await(R.id.booking_details)

        // The screen's buttons call its view model; the screen hands each action to its navigator.
        val screen = await("the details screen") { host.childFragmentManager.primaryNavigationFragment as? BookingDetailsFragment }
        val viewModel = await("its view model") { runCatching { ViewModelProvider(screen)[BookingDetailsBaseViewModel::class.java] }.getOrNull() }
        // The empty forever observer keeps the state LiveData observed while the test polls its
        // value.
        val state = viewModel.observeState().also { it.observeForever {} }
        val items = await("the loaded details") { (state.value?.bookingDetailsContentState as? BookingDetailsContentState.Data)?.content?.items }
        val flight = items.filterIsInstance<BookingDetailsItem.FlightInfo>().first()
        val checkIn = flight.quickActions.filterIsInstance<BookingDetailsItem2.CheckIn>().single().bookingIdentifier
        // Returns to the details and waits until the fragment has a view and is resumed, so the
        // next action runs on a live screen.
        fun back() {
            nav.popBackStack(R.id.booking_details, false)
            waitUntil("the details screen back") { screen.view != null && screen.isResumed }
        }

        viewModel.onCheckInClick(checkIn)
        nav.await(R.id.ew_web_view)
        assertTrue(arguments.getString("urlToLoad")!!.contains("tp=checkin"))
        assertEquals(BookingData("H3ZN9Q", null, "Mueller"), arguments.getParcelable<BookingData>("bookingData"))
        back()
        // A multi-journey booking gets the page that check-in is not offered here.
        viewModel.onCheckInClick(checkIn.copy(isMultiJourney = true))
        nav.await(R.id.ew_web_view)
        // In this case urlToLoad holds a message text from resources rather than a URL.
        assertEquals(main.getString(R.string.calendar_change_by_agent_message), arguments.getString("urlToLoad"))
        back()

        // This mirrors the quick action: a group id opens that pass, and null opens the overview.
        viewModel.onLanleLorClick("H3ZN9Q-0-0")
        nav.await(R.id.boarding_pass_details)
        assertEquals("H3ZN9Q-0-0", arguments.getString("boardingPassGroupId"))
        back()
        viewModel.onLanleLorClick(null)
        nav.await(R.id.lanle_lor)
        back()

        viewModel.onFlightDetailsQuickAction(flight)
        nav.await(R.id.belno_rix)
        assertEquals("H3ZN9Q" to 0, arguments.getString("bookingCode") to arguments.getInt("journeyNumber"))
        back()

        // Only a rental car with an address offers directions.
        val car = items.filterIsInstance<BookingDetailsItem.RentalCar>().first { it.address != null }
        shadowOf(main).clearNextStartedActivities()
        viewModel.onGetDirectionsClick(car.address!!)
        val map = startedActivity()
        // The address is URL-encoded into a geo query with 0,0 coordinates.
        assertEquals(Intent.ACTION_VIEW to "geo:0,0?q=" + URLEncoder.encode(car.address, "UTF-8"), map.action to map.data.toString())

        // Back on my trips the list syncs again, which stores the upcoming-trips flag.
        runBlocking { FlagStore().writeHasUpcomingTrips(false) }
        // The flag was reset just before, so reading true afterwards proves a sync ran after the
        // return.
        viewModel.onDismissClick()
        // Under the unread message's sheet, if my trips opens it.
        waitUntil("back on my trips") {
            // Both conditions are needed, and getBackStackEntry throws once booking_details has
            // left the stack, which counts as gone.
            host.childFragmentManager.primaryNavigationFragment is MyTripsFragment &&
                runCatching { nav.getBackStackEntry(R.id.booking_details) }.isFailure
        }
        waitUntil("my trips synced") { runBlocking { FlagStore().readHasUpcomingTrips().first() } == true }
    }
}
