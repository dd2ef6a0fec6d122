package com.bravaren.v2.feature.mytrips.presentation.fragment

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.auth.token.FlagStore
import app.bookings.BookingsDatabaseHolder
import app.importantmessage2.BaseImportantMessageViewModel
import app.importantmessage2.ImportantMessageFactoryProvider
import app.privacy.PrivacyDataSharedPrefs
import app.resources.ResourceIds
import app.resources.ViewIds
import com.bravaren.v1.ui.activity.MainActivity
import com.bravaren.v2.feature.importantmessage.presentation.fragment.ImportantMessageFragment
import com.renrilor.android.AppTestRunner
import com.renrilor.android.R
import com.renrilor.android.reportValidatedNetwork
import com.renrilor.android.waitOnScreen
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
import org.robolectric.shadows.ShadowChoreographer

/**
 * The app opened by a user with upcoming trips: MainActivity starts on my trips (the stored flag),
 * the unread important message synced from AEM opens as a sheet over it, and its confirm button
 * marks the message read and closes the sheet.
 */
@RunWith(AppTestRunner::class)
class MyTripsStartTest {

    /** Later tests in this JVM start without the flag. */
    @After
    fun dropFlag() = runBlocking { FlagStore().writeFlagF(false) }

    @Test
    fun `with upcoming trips the app starts on my trips, and confirming the message sheet marks it read`() {
        StandInServer.ensureRunning()
        val context = RuntimeEnvironment.getApplication()
        PrivacyDataSharedPrefs().setPrivacyConsentVersion(context.getString(ResourceIds.privacyConsentVersion))
        runBlocking { FlagStore().writeFlagF(true) }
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
