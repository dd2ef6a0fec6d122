package app.travelplan

import com.renrilor.android.await
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import app.booking.model.BookingEntity
import app.account.model.Success
import app.bookings.BookingsDatabaseHolder
import app.core.id.DateFormatHelper
import app.di.ServiceProvider
import app.flight.status.ErrorInfo
import app.travel.BistroShopFileDownloader
import app.travel.PdfViewSupport
import app.travel.model.TravelPlanIrregNavigationData
import app.travel.model.TravelPlanState
import com.bravaren.v2.feature.travelplan.data.TravelPlanRepository
import com.bravaren.v2.feature.travelplan.presentation.uimodel.TravelPlanUiModel
import com.renrilor.android.AppTestRunner
import com.renrilor.android.reportValidatedNetwork
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import logging.LoggerFactory
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import provider.ServiceLocator

/**
 * The travel plan as TravelPlanFragment drives it: the view model from the fragment's factory
 * (built by hand only where an offline repository stands in), its state observed, started by the
 * screen's lifecycle, for a booking stored in the app's database, over the stand-in server's travel
 * plan and bistro menu.
 */
@RunWith(AppTestRunner::class)
class TravelPlanViewModelTest {

    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this)
    }
    private val shown = mutableListOf<TravelPlanState>()

    @Before
    fun server() {
        StandInServer.ensureRunning()
    }

    private fun storeBooking(bookingCode: String, lastName: String) = runBlocking {
        BookingsDatabaseHolder.getDatabase().groupStore().saveGroup(
            BookingEntity(bookingCode, lastName, "Anna", BookingEntity.BookingType.DEFAULT, null, false, "", "", "", "", "", true),
            emptyList(),
            emptyList(),
        )
    }

    private fun start(viewModel: MenuItems): MenuItems {
        viewModel.state.observeForever { shown += it }
        viewModel.onStart(owner)
        return viewModel
    }

    /**
     * The view model as TravelPlanFragment gets it: the app's factory, on an activity, for a booking
     * stored as my trips adds it (a stored booking without journeys is dropped by the trip list).
     */
    private fun startViewModel(bookingCode: String = "K7PX2M", lastName: String = "Schmidt"): MenuItems {
        runBlocking { assertTrue(ServiceProvider.createBookingSource().searchBookings(bookingCode, lastName) is Success) }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        return start(ViewModelProvider(activity, TravelPlanViewModelFactory().createFactory(activity, bookingCode, "DEFAULT"))[MenuItems::class.java])
    }

    /** Runs the main looper until the newest state passes [done], the server answering meanwhile. */
    private fun await(done: (TravelPlanState) -> Boolean): TravelPlanState =
        await("the state; states: ${shown.map { it.uiModel }}") { shown.lastOrNull()?.takeIf(done) }

    private val data get() = shown.last().uiModel as TravelPlanUiModel.Data

    @Test
    fun `the stored booking's plan loads with both journeys, their flights, baggage and widgets`() {
        reportValidatedNetwork()
        startViewModel()

        val plan = await { it.uiModel is TravelPlanUiModel.Data }.uiModel as TravelPlanUiModel.Data
        assertEquals("K7PX2M", plan.bookingCode)
        assertEquals("Schmidt", plan.lastName)
        val outbound = plan.firstJourney
        assertEquals("CGN" to "PMI", outbound.journeyDepartureAirport.threeLetterCode to outbound.journeyArrivalAirport.threeLetterCode)
        assertEquals(1, outbound.segments.size)
        assertEquals("PMI", plan.secondJourney?.journeyDepartureAirport?.threeLetterCode)
        assertEquals(listOf("Anna Schmidt"), outbound.baggageOverview?.passengers?.map { it.passengerName })
        assertTrue(outbound.showWingsMagazinWidget)
        assertTrue(outbound.showWingsBistroShopWidget)
        assertFalse(outbound.showIrregWidget)
    }

    @Test
    fun `a cancelled flight shows the irregularity card, whose tap asks for the disruption help of that journey`() {
        reportValidatedNetwork()
        val viewModel = startViewModel("B6FQ1Z", lastName = "Schneider")
        val plan = await { it.uiModel is TravelPlanUiModel.Data }.uiModel as TravelPlanUiModel.Data
        assertTrue(plan.firstJourney.showIrregWidget)
        assertFalse(plan.secondJourney!!.showIrregWidget)

        viewModel.onIrregularityClicked(plan.firstJourney.segments.single().irregConfirmationId)
        shadowOf(Looper.getMainLooper()).idle()
        val help = shown.last().irregEvent!!.data as TravelPlanIrregNavigationData
        assertEquals(
            listOf<Any>("B6FQ1Z", "Schneider", "DEFAULT", 0),
            listOf(help.getBookingCode(), help.getLastName(), help.getBookingType(), help.getJourneyNumber()),
        )
    }

    @Test
    fun `a next-info time shows its card on the outbound journey, a diverted flight the diversion card on the return`() {
        reportValidatedNetwork()
        startViewModel("D8JK4P", "Weber")

        val plan = await { it.uiModel is TravelPlanUiModel.Data }.uiModel as TravelPlanUiModel.Data
        val outbound = plan.firstJourney.segments.single()
        // The next update is due 90 minutes after the server's answer, in the departure airport's time.
        val due = (89L..91L).map { DateFormatHelper().formatLocalTime(ZonedDateTime.now(ZoneId.of("Europe/Berlin")).plusMinutes(it).toLocalTime()) }
        val next = outbound.nextInfoDateCard!!
        assertEquals("New York JFK", next.airportName)
        assertTrue("${next.nextInfoFormattedTime} not in $due", next.nextInfoFormattedTime in due)
        assertFalse(outbound.showDiversionCard)
        val back = plan.secondJourney!!.segments.single()
        assertEquals(true to "Cologne/Bonn", back.showDiversionCard to back.actualArrivalAirportName)
        assertNull(back.nextInfoDateCard)
    }

    @Test
    fun `offline the plan shows the full screen error`() {
        val db = BookingsDatabaseHolder.getDatabase()
        // A booking whose plan was never loaded: nothing stored to show.
        storeBooking("X0FF1N", "Schmidt")
        start(
            TravelPlanViewModel(
                SavedStateHandle(), LoggerFactory.createLogger(), "X0FF1N", "DEFAULT", PdfViewSupport(), BistroShopFileDownloader(),
                TravelPlanRepository(db.groupStore(), db.bookingRepository2(), db.dataRepository(), offlineMyTripsApi()), ServiceLocator.getService(),
            )
        )

        await { it.uiModel == TravelPlanUiModel.FullScreenError }
    }

    @Test
    fun `the bistro menu needs a PDF viewer, then downloads as a PDF the viewer can open`() {
        reportValidatedNetwork()
        val viewModel = startViewModel()
        await { it.uiModel is TravelPlanUiModel.Data }

        // Without an app that views PDFs the screen says so and downloads nothing (a refresh of the
        // plan from the server may follow the message, so it is looked for among the states since).
        val clicked = shown.size
        viewModel.onWingsBistroShopClicked()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown.drop(clicked).any { (it.uiModel as TravelPlanUiModel.Data).displayNoPdfViewerAvailableMessage != null })
        assertNull(shown.last().wingsBistroEvent)

        val viewer = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "pdf.viewer"; name = "pdf.viewer.View" } }
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .addResolveInfoForIntent(Intent(Intent.ACTION_VIEW).setType("application/pdf"), viewer)
        val before = shown.size
        viewModel.onWingsBistroShopClicked()

        val menu = await { it.wingsBistroEvent != null }.wingsBistroEvent!!.data as Uri
        // The download shows its progress until the menu is there.
        assertTrue(shown.drop(before).any { (it.uiModel as TravelPlanUiModel.Data).isDownloadingWingsBistroShopContent })
        assertFalse(data.isDownloadingWingsBistroShopContent)
        assertEquals("com.renrilor.android.fileProvider", menu.authority)
        // The viewer is handed the downloaded file through the app's file provider.
        val file = ContextCompat.getExternalCacheDirs(RuntimeEnvironment.getApplication())[0].resolve("wings_bistro_shop/Wings Bistro.pdf")
        assertEquals(Uri.encode(file.name), menu.lastPathSegment?.let(Uri::encode))
        assertEquals("%PDF", file.readText().take(4))
    }
}
