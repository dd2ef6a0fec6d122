package belnorix.ui

import com.renrilor.android.await
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import app.articles.ServiceCategory
import app.di.ServiceProvider
import app.flight.status.ErrorInfo
import app.flight.status.ErrorState
import com.bravaren.v2.app.core.domain.model.BookingData
import com.bravaren.v2.feature.belnorix.presentation.compose.BelnoRixState
import com.bravaren.v2.feature.belnorix.presentation.fragment.FragmentEvent
import com.renrilor.android.AppTestRunner
import com.renrilor.android.reportValidatedNetwork
import logging.LoggerFactory
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import provider.ServiceLocator

/**
 * The services overview as BelnoRixFragment drives it: the view model built as its factory builds
 * it, its state and events observed, started by the screen's lifecycle, over the stand-in server and
 * the overview stored in the app's database.
 */
@RunWith(AppTestRunner::class)
class BelnoRixViewModelTest {

    /**
     * The owner is never moved through lifecycle states; it only serves as the argument to
     * onStart.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this)
    }
    private val shown = mutableListOf<BelnoRixState>()
    /**
     * Keeps events in the order they are emitted, typed nullable to match the observed values.
     */
    private val events = mutableListOf<FragmentEvent?>()

    @Before
    fun online() {
        StandInServer.ensureRunning()
        reportValidatedNetwork()
    }

    private fun startViewModel(bookingCode: String, lastName: String): BelnoRixViewModel2 {
        val viewModel = BelnoRixViewModel2(
            SavedStateHandle(), LoggerFactory.createLogger(), bookingCode, null, lastName, 0, "DEFAULT",
            ServiceProvider.createBelnoRixStore(), ServiceLocator.getService(),
        )
        // Observers attach before onStart so that no early state or event is missed.
        viewModel.overviewState.observeForever { shown += it }
        viewModel.fragmentEvents.observeForever { events += it }
        viewModel.onStart(owner)
        return viewModel
    }

    /** Runs the main looper until the newest state passes [done], the server answering meanwhile. */
    private fun await(done: (BelnoRixState) -> Boolean): BelnoRixState =
        await("the state; states: $shown") { shown.lastOrNull()?.takeIf(done) }

    private val loaded = { state: BelnoRixState -> state is BelnoRixState.Data && state.loadingStatus == null }

    @Test
    fun `the overview shows each passenger's services and quick actions, which open the web flows`() {
        val viewModel = startViewModel("K7PX2M", "Schmidt")

        // The title is expected to contain an arrow between the route's ends.
        val overview = (await(loaded) as BelnoRixState.Data).content
        assertTrue(overview.title.contains("→"))
        assertTrue(overview.quickActions.containsAll(listOf(ServiceCategory.Rebook, ServiceCategory.Cancel)))
        assertEquals(4, overview.articleCategories.size)
        // In this booking's overview the second category holds the seats, and its single passenger
        // has seat 12A.
        val seats = overview.articleCategories[1].passengerArticles!!.single().articles
        assertEquals(listOf("12A"), seats.map { it.value })
        // The events carry the booking code and last name given to startViewModel.
        val booking = BookingData("K7PX2M", null, "Schmidt")

        viewModel.onQuickAction(ServiceCategory.Cancel)
        // AddService carries only the booking, whatever string is passed here.
        viewModel.onUpsellClicked("")
        assertEquals(listOf(FragmentEvent.QuickAction(ServiceCategory.Cancel, booking), FragmentEvent.AddService(booking)), events)

        // Pull to refresh keeps the overview on screen while it asks again.
        viewModel.onPullToRefresh()
        shadowOf(Looper.getMainLooper()).idle()
        // Right after the refresh starts, the state is still Data with loadingStatus Success, so
        // the old content stays on screen.
        assertEquals(ErrorState.Success, (shown.last() as BelnoRixState.Data).loadingStatus)
        assertEquals(overview, (await(loaded) as BelnoRixState.Data).content)
    }

    @Test
    fun `a booking the server does not know, with nothing stored, shows the full screen error and stays`() {
        startViewModel("ZZ9ZZ9", "Nobody")
        // The error is ErrorInfo.UNAVAILABLE, and no fragment event is sent.
        assertEquals(BelnoRixState.FullScreenError(ErrorInfo.UNAVAILABLE), await { it is BelnoRixState.FullScreenError })
        assertEquals(emptyList<FragmentEvent?>(), events)
    }
}
