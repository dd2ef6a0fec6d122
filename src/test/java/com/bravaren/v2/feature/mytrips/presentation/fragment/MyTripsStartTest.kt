package com.bravaren.v2.feature.mytrips.presentation.fragment

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.auth.token.FlagStore
import app.bookings.BookingsDatabaseHolder
import app.di.ServiceProvider
import app.importantmessage2.BaseImportantMessageViewModel
import app.importantmessage2.ImportantMessageFactoryProvider
import app.login.LoginViewModel
import app.privacy.PrivacyDataSharedPrefs
import app.resources.ResourceIds
import app.resources.ViewIds
import com.bravaren.v1.ui.activity.MainActivity
import com.bravaren.v2.feature.importantmessage.presentation.fragment.ImportantMessageFragment
import com.bravaren.v2.feature.login.presentation.activity.LoginActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renrilor.android.AppTestRunner
import com.renrilor.android.R
import com.renrilor.android.click
import com.renrilor.android.laidOut
import com.renrilor.android.reportValidatedNetwork
import com.renrilor.android.semanticsNodes
import com.renrilor.android.texts
import com.renrilor.android.waitOnScreen
import com.renrilor.android.waitUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import norlaza.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * The app opened by a user with upcoming trips: MainActivity starts on my trips (the stored flag),
 * the unread important message synced from AEM opens as a sheet over it, and its confirm button
 * marks the message read and closes the sheet. After a log-in from the profile, my trips lists the
 * account's upcoming and recent trips.
 */
@RunWith(AppTestRunner::class)
class MyTripsStartTest {

    /** Later tests in this JVM start without the flag, and without the account's trips. */
    @After
    fun dropFlag() = runBlocking {
        FlagStore().writeHasUpcomingTrips(false)
        ServiceProvider.bookingStorage.removeItineraries(setOf("K7PX2M", "R4TQ8L"))
        ServiceProvider.boardingPassGroupDao.deleteGroups(listOf("K7PX2M-0-0"))
    }

    @Test
    fun `after a log-in from the profile, my trips lists the account's upcoming and recent trips`() {
        StandInServer.ensureRunning()
        val context = RuntimeEnvironment.getApplication()
        PrivacyDataSharedPrefs().setPrivacyConsentVersion(context.getString(ResourceIds.privacyConsentVersion))
        reportValidatedNetwork()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = main.window.decorView
        val tabs = main.findViewById<BottomNavigationView>(R.id.bnv_main_bottom_bar)
        tabs.selectedItemId = ViewIds.profile
        waitOnScreen("the profile's log-in button") { context.getString(ResourceIds.loginHeaderButtonText) in texts(screen) }
        click(screen, context.getString(ResourceIds.loginHeaderButtonText))
        // The login form, as its fields and button hand the input to its view model.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val form = (login.supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!
        with(ViewModelProvider(form)[LoginViewModel::class.java]) {
            onUsernameChanged("anna.schmidt@example.com")
            onPasswordChanged("Sommer2024!")
            onLoginClicked()
        }
        waitUntil("the login to finish") { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)

        tabs.selectedItemId = ViewIds.myTrips
        waitOnScreen("the upcoming trip") { "Palma de Mallorca" in texts(laidOut(screen)) }
        // The recent trips follow below the upcoming ones.
        waitOnScreen("the recent trip") {
            val list = semanticsNodes(laidOut(screen)).first { SemanticsProperties.VerticalScrollAxisRange in it.config }
            list.config[SemanticsActions.ScrollBy].action!!(0f, 300f)
            "Vienna" in texts(laidOut(screen))
        }
    }

    @Test
    fun `with upcoming trips the app starts on my trips, and confirming the message sheet marks it read`() {
        StandInServer.ensureRunning()
        val context = RuntimeEnvironment.getApplication()
        PrivacyDataSharedPrefs().setPrivacyConsentVersion(context.getString(ResourceIds.privacyConsentVersion))
        runBlocking { FlagStore().writeHasUpcomingTrips(true) }
        reportValidatedNetwork()

        // Frames come on the clock only: the trip cards' animations run without end.
        ShadowChoreographer.setPaused(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navHost = main.supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment
        val nav: NavController = navHost.navController
        assertEquals(ViewIds.myTrips, nav.graph.startDestinationId)

        waitOnScreen("the message sheet") { nav.currentDestination?.id == R.id.important_message }
        val sheet = navHost.childFragmentManager.fragments.filterIsInstance<ImportantMessageFragment>().single()
        val messageId = sheet.requireArguments().getInt("id")
        val readState = { runBlocking { BookingsDatabaseHolder.getDatabase().idStore().observeAll().first() }.single { it.messageId == messageId }.isRead }
        assertEquals(false, readState())

        // The sheet's confirm button (its view model as the sheet gets it from its arguments).
        waitOnScreen("the sheet shown") { sheet.dialog?.window?.decorView?.isAttachedToWindow == true }
        val args = sheet.requireArguments()
        val factory = ImportantMessageFactoryProvider()
            .createFactory(sheet, messageId, args.getInt("index"), args.getString("headline")!!, args.getString("description")!!)
        ViewModelProvider(sheet, factory)[BaseImportantMessageViewModel::class.java].onCloseClicked()

        waitOnScreen("the sheet closing") { nav.currentDestination?.id == ViewIds.myTrips }
        waitOnScreen("the message marked read", readState)
        assertTrue(navHost.childFragmentManager.fragments.none { it is ImportantMessageFragment && it.isAdded && !it.isRemoving })
    }
}
