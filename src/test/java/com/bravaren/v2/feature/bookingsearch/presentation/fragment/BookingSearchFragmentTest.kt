package com.bravaren.v2.feature.bookingsearch.presentation.fragment

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ViewSwitcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.auth.token.FlagStore
import app.booking.search.BaseViewModel
import app.deeplink.Deeplink.AppDeeplink.ScreenDeeplink.FlightSearchDeeplink
import app.deeplink.SearchView
import app.featureflag.FeatureFlag
import app.featureflag.FeatureFlagStore
import app.layout.binding.ConstraintEightTextBinding
import app.layout.binding.SevenRowsBinding
import app.privacy.PrivacyDataSharedPrefs
import app.resources.Colors
import app.resources.ResourceIds
import app.resources.ViewIds
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyViewHolder
import com.bravaren.v1.ui.activity.MainActivity
import com.bravaren.v1.ui.activity.SplashScreenActivity
import com.bravaren.v1.ui.customview.EwCustomSwitcher
import com.bravaren.v2.feature.lorroza.presentation.view.CalendarListItems
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renrilor.android.AppTestRunner
import com.renrilor.android.R
import com.renrilor.android.await
import com.renrilor.android.click
import com.renrilor.android.laidOut
import com.renrilor.android.reportValidatedNetwork
import com.renrilor.android.semanticsNodes
import com.renrilor.android.texts
import com.renrilor.android.waitOnScreen
import com.renrilor.android.waitUntil
import calendar.DayModel
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import navigation.BookingUiState
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sales.campaigns.ZalroRoViewModel

/**
 * The booking search tab as the launcher opens it (splash screen, then MainActivity on its start
 * tab), driven by taps: the date picker's calendar tab, the nearby airports of the airport picker,
 * the package search and the sales campaigns of the header.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class BookingSearchFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity
    private lateinit var navHost: NavHostFragment
    private val nav: NavController get() = navHost.navController

    private fun startFromLauncher() {
        StandInServer.ensureRunning()
        reportValidatedNetwork()
        PrivacyDataSharedPrefs().setPrivacyConsentVersion(app.getString(ResourceIds.privacyConsentVersion))
        // No upcoming trips, as for a new user (with them MainActivity starts on my trips); the
        // flag lives in a store that earlier tests of this JVM may have left set.
        runBlocking { FlagStore().writeHasUpcomingTrips(false) }
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        // The splash's second, in which the config from the stand-in server arrives.
        waitUntil("the config") {
            runBlocking { FeatureFlagStore(app).observe(FeatureFlag.PackageDealBookingSearch).first()?.enabled } == true
        }
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        navHost = main.supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment
        nav.await(R.id.booking_search)
    }

    /** The screen or dialog on top. */
    private fun top() = navHost.childFragmentManager.findFragmentByTag(nav.currentBackStackEntry!!.id)!!

    /** The view of the screen on top, its Compose content laid out as a frame would lay it out. */
    private fun screen(): View = laidOut(top().requireView())

    /** Taps [label] on the screen on top, a second after the last tap (the app drops quicker ones). */
    private fun tap(label: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        click(screen(), label)
    }

    private fun pickAirport(field: String, filter: String, name: String) {
        tap(field)
        nav.await(R.id.select_airport)
        waitOnScreen("the airports") { semanticsNodes(screen()).any { SemanticsActions.SetText in it.config } }
        semanticsNodes(screen()).first { SemanticsActions.SetText in it.config }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(filter))
        waitOnScreen(name) { name in texts(screen()) }
        tap(name)
        nav.await(R.id.booking_search)
    }

    private fun form() = ViewModelProvider(top())[BaseViewModel::class.java].filteredState.value!!

    @Test
    fun theCalendarTabShowsTheRoutesFlightDaysAndAPickedDayReturnsToTheForm() {
        startFromLauncher()
        pickAirport("StartAirport", "Ham", "Hamburg")
        pickAirport("DestinationAirport", "Pal", "Palma de Mallorca")
        tap("DepartureFlightDate")
        nav.await(R.id.lorro_za)
        val picker = top().requireView()
        val tabs = picker.findViewById<EwCustomSwitcher>(R.id.switcher)
        val pages = picker.findViewById<ViewSwitcher>(R.id.switcher_search)
        val grid = picker.findViewById<EpoxyRecyclerView>(R.id.recycler_view)
        val fares = picker.findViewById<EpoxyRecyclerView>(R.id.types_recycler)
        waitOnScreen("the month grid") { grid.isShown && grid.height > 0 && grid.childCount > 0 }

        tabs.getChildAt(1).performClick()
        waitOnScreen("the fare list") { fares.isShown && fares.childCount > 0 && !grid.isShown }
        tabs.getChildAt(0).performClick()
        waitOnScreen("the month grid again") { pages.currentView.findViewById<View>(R.id.recycler_view) == grid && grid.isShown && !fares.isShown }

        // Each month's title is a row of its own above the weekday labels, Monday first.
        val header = (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { (grid.getChildViewHolder(it) as EpoxyViewHolder).model is CalendarListItems.MonthSectionHeader }
        val month = ((grid.getChildViewHolder(header) as EpoxyViewHolder).model as CalendarListItems.MonthSectionHeader).month
        ConstraintEightTextBinding.bind(header).run {
            val labels = listOf(textFirst, textSecond, textThird, textFourth, textFifth, textSixth, textSeventh)
            assertEquals(listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"), labels.map { it.text.toString() })
            assertTrue(textEighth.text.endsWith(" ${month.year}"))
            assertEquals(header.width, textEighth.width)
            assertTrue(labels.all { (it.parent as View).top >= textEighth.bottom })
        }

        // HAM-PMI flies on Tuesdays, Thursdays and Saturdays: only those days can be picked.
        val enabled = main.getColor(Colors.calendarDayEnabled)
        val days = (0 until grid.childCount).map { grid.getChildAt(it) }.flatMap { row ->
            val week = ((grid.getChildViewHolder(row) as EpoxyViewHolder).model as? CalendarListItems.WeekItem)?.week.orEmpty()
            val cells = if (week.isEmpty()) emptyList() else SevenRowsBinding.bind(row).run {
                listOf(rowFirst, rowSecond, rowThird, rowFourth, rowFifth, rowSixth, rowSeventh)
            }
            week.zip(cells).filterNot { (day, _) -> day.type.contains(DayModel.DayState.EMPTY) }
        }
        val pickable = days.filter { (_, cell) -> cell.calendarDayDate.currentTextColor == enabled }
        assertTrue(pickable.isNotEmpty())
        assertEquals(
            setOf(DayOfWeek.TUESDAY, DayOfWeek.THURSDAY, DayOfWeek.SATURDAY),
            pickable.map { it.first.date.dayOfWeek }.toSet(),
        )

        val (day, cell) = pickable.first()
        cell.root.performClick()
        nav.await(R.id.booking_search)
        assertEquals(day.date, form().originFlightDate)
    }

    @Test
    fun nearbyAirportsAskForThePermissionThenListTheStationsNearestTheDevice() {
        // The device's last fix: Cologne cathedral.
        val cologne = Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 50.9413
            longitude = 6.9583
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).run {
            setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
            setLastKnownLocation(LocationManager.NETWORK_PROVIDER, cologne)
        }
        startFromLauncher()
        tap("StartAirport")
        nav.await(R.id.select_airport)

        // Without the permission the section offers to ask for it.
        waitOnScreen("the nearby airports header") { app.getString(R.string.nearby_airports_title) in texts(screen()) }
        tap("NearbyAirportsHeader")
        val request = await("the permission request") { shadowOf(main).lastRequestedPermission }
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        // The rows with a distance are the nearby ones: name, country, distance, code.
        val nearby = { texts(screen()).let { t -> t.indices.filter { t[it].endsWith(" km") }.map { t[it - 2] } } }
        waitOnScreen("the nearby airports") { nearby().isNotEmpty() }
        assertEquals(listOf("Cologne/Bonn", "Düsseldorf"), nearby())
    }

    @Test
    fun withThePackageSearchOnFlightAndHotelOpensTheWebsite() {
        // The stand-in server's config turns the package search on; it hands over to the website in
        // the device's browser.
        val browser = ComponentName("web.browser", "web.browser.Browse")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") })
        }
        startFromLauncher()

        waitOnScreen("the package switch") { texts(screen()).containsAll(listOf("Flight", "Flight and hotel")) }
        tap("Flight and hotel")
        // What is below the switch shows on scrolling.
        val list = semanticsNodes(screen()).first { SemanticsActions.ScrollBy in it.config }
        list.config[SemanticsActions.ScrollBy].action!!.invoke(0f, list.size.height.toFloat())
        waitOnScreen("the package search") { "Search flight and hotel" in texts(screen()) }
        tap("Search flight and hotel")

        val website = await("the website") { shadowOf(main).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, website.action)
        assertEquals(app.getString(ResourceIds.websiteUrl), website.dataString)
    }

    @Test
    fun aFlightSearchLinkFollowedFromAnotherScreenFillsInTheForm() {
        startFromLauncher()
        main.findViewById<BottomNavigationView>(R.id.bnv_main_bottom_bar).selectedItemId = ViewIds.myTrips
        waitOnScreen("my trips") { runCatching { nav.getBackStackEntry(ViewIds.myTrips) }.isSuccess }
        // What the travel plan's promotion card calls with its link.
        val from = LocalDate.now().plusWeeks(4).with(DayOfWeek.MONDAY)
        BookingUiState(top()).navigateToPromotion(FlightSearchDeeplink("HAM", "VIE", from, from.plusDays(6), SearchView.DEFAULT))
        nav.await(R.id.booking_search)
        waitOnScreen("the form filled in") {
            form().run { depAirport?.threeLetterCode == "HAM" && arrAirport?.threeLetterCode == "VIE" && originFlightDate == from && returnFlightDate == from.plusDays(6) }
        }
    }

    /**
     * Services picks the Target client once per process, so this test gets a sandbox (class loader)
     * of its own: a config of its own gives it one, and with it a first start with the consent
     * stored (other tests' starts, without it, pick no Target in theirs).
     */
    @Test
    @Config(instrumentedPackages = ["com.adobe.marketing.mobile"])
    fun withThePersonalisationConsentTheHeaderShowsTheCampaignsAndATapFillsInTheForm() {
        PrivacyDataSharedPrefs().setPersonalisationEnabled(true)
        startFromLauncher()
        val campaigns = await("the campaigns") {
            ViewModelProvider(top())[ZalroRoViewModel::class.java].teaserState.value?.content?.takeIf { it.isNotEmpty() }
        }
        assertEquals(listOf("Island weeks on Mallorca", "City break in Barcelona"), campaigns.map { it.headline })

        // The pager starts on the first campaign and moves on by itself to the second, whose link
        // searches DUS-BCN.
        waitOnScreen("the first campaign") { "Island weeks on Mallorca" in texts(screen()) }
        waitOnScreen("the second campaign") { "City break in Barcelona" in texts(screen()) }
        tap("SalesTeasersPagerClickableArea")
        waitOnScreen("the form filled in") { form().depAirport?.threeLetterCode == "DUS" && form().arrAirport?.threeLetterCode == "BCN" }
    }
}
