/*
 * Robolectric tests that add trips through AddTripViewModel, built by AddTripViewModelFactoryImpl,
 * against StandInServer. add types a code and a last name, presses the button and pumps the main
 * looper until the state carries an error or one of the two navigation events. stored then reads
 * the upcoming bookings to see whether the trip was saved. Without the notification permission a
 * new trip leads to the permission step; once the permission is granted it leads straight back.
 */
package app.addtrip

import android.Manifest
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.addtrip.AddTripState.AddTripError
import app.destination.ui.Url
import app.di.ServiceProvider
import com.renrilor.android.AppTestRunner
import com.renrilor.android.reportValidatedNetwork
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Adding a trip as AddTripFragment drives its view model (its factory over the app's wiring):
 * code and last name looked up at the stand-in server, then the notification-permission step or
 * straight back to my trips, and the server's refusals shown on the form.
 */
@RunWith(AppTestRunner::class)
class AddBookingViewModelTest {

    private val activity by lazy { Robolectric.buildActivity(ComponentActivity::class.java).setup().get() }

    @Before
    fun online() {
        StandInServer.ensureRunning()
        reportValidatedNetwork()
    }

    /** Opens the add-trip screen afresh, types code and last name and presses the button. */
    private fun add(code: String, lastName: String): AddTripState {
        val states = mutableListOf<AddTripState>()
        // The booking code is the ViewModelProvider key, so each call gets a fresh view model
        // instead of the one from the previous add.
        val viewModel = ViewModelProvider(activity, AddTripViewModelFactoryImpl().createFactory(activity))[code, AddTripViewModel::class.java]
        viewModel.state.observeForever { states += it }
        viewModel.onBookingCodeChanged(code)
        viewModel.onLastNameChanged(lastName)
        viewModel.onAddTripClicked()
        // Up to 400 rounds with a 20 ms pause, about eight seconds in all. Each round idles the
        // main looper so that posted work and LiveData updates run.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returns the latest state as soon as it ends the attempt, either with an error shown
            // or with a navigation event.
            states.lastOrNull()?.takeIf { it.displayError != null || it.navigateBack != null || it.navigateToNotificationPermission != null }
                ?.let { return it }
            Thread.sleep(20)
        }
        // The message lists every state seen, which shows where the flow stopped.
        throw AssertionError("no answer for $code; states: $states")
    }

    private fun stored(code: String) = runBlocking { ServiceProvider.createBookingSource().upcomingBookings().first() }.any { it.bookingCode == code }

    @Test
    fun `an added trip is stored and leads to the notification step until notifications are allowed`() {
        val first = add("K7PX2M", "Schmidt")
        assertEquals(Url("K7PX2M"), first.navigateToNotificationPermission?.data)
        assertTrue(stored("K7PX2M"))

        // Granting the permission changes the outcome of the next add from the permission step to
        // navigateBack.
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val second = add("w9dk3r", "weber")
        // The code was typed in lower case, yet it comes back and is stored in upper case.
        assertEquals(Url("W9DK3R"), second.navigateBack?.data)
        assertTrue(stored("W9DK3R"))
    }

    @Test
    fun `the server's refusals show on the form and store nothing`() {
        val refused = mapOf(
            ("ZZ9ZZZ" to "Nobody") to AddTripError.BOOKING_NOT_FOUND,
            ("G5RP7W" to "Hoffmann") to AddTripError.BOOKING_IS_GROUP_BOOKING,
            ("TO500100" to "Wagner") to AddTripError.MORE_THAN_ONE_BOOKING_FOUND,
        )
        for ((key, error) in refused) {
            val (code, lastName) = key
            // The code serves as the assertion message, so a failure names the case it came from.
            assertEquals(code, error, add(code, lastName).displayError)
            assertTrue(code, !stored(code))
        }
    }
}
