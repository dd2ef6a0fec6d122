/*
 * Builds ZalroRoViewModel2 with a tracker that records events and with controlled dispatchers,
 * then reads teaserState after running the main looper. A campaign with an app screen deeplink
 * yields its link once and one tracked event carrying the campaign's identifier and title.
 * Unsupported or missing links yield neither.
 */
package sales.campaigns

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.campaign.SalesCampaign
import app.deeplink.Deeplink
import app.deeplink.SearchView
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsTracker
import app.tracking2.LoggingAnalyticsTracker
import com.bravaren.v2.feature.zalroro.data.ZalroRoRepository
import com.renrilor.android.AppTestRunner
import coroutines.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import logging.LoggerFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import zalroro.ZalroRoInteractor

/**
 * The sales campaigns of the booking search header, built as BookingSearchNavigator builds them
 * (campaigns from the Adobe Target stand-in) and tapped as the header's teaser taps them.
 */
@RunWith(AppTestRunner::class)
class ZalroRoViewModelTest {

    /**
     * Every tracked event is recorded with its parameter map, in call order.
     */
    private val tracked = mutableListOf<Pair<AnalyticsEvent, Map<String, Any?>>>()

    /**
     * Delegation sends all other tracker calls to LoggingAnalyticsTracker; only trackEvent is
     * replaced, so events are recorded here.
     */
    private val tracker = object : AnalyticsTracker by LoggingAnalyticsTracker(LoggerFactory.create()) {
        override fun trackEvent(analyticsEvent: AnalyticsEvent, map: Map<String, Any?>) {
            tracked += analyticsEvent to map
        }
    }

    /**
     * Unconfined runs IO work on the calling thread at once. Work sent to Main waits on the main
     * looper until state() idles it.
     */
    private val dispatchers = object : DispatcherProvider {
        override fun mainDispatcher(): CoroutineDispatcher = Dispatchers.Main
        override fun ioDispatcher(): CoroutineDispatcher = Dispatchers.Unconfined
    }

    /**
     * The empty observer keeps teaserState active, so its value is updated while no lifecycle
     * owner exists.
     */
    private val viewModel = ZalroRoViewModel2(
        stateHandle = SavedStateHandle(),
        source = ZalroRoInteractor(ZalroRoRepository.getInstance()),
        logger = LoggerFactory.create(),
        trackingService = tracker,
        coroutineDispatchersProvider = dispatchers,
    ).also { it.teaserState.observeForever { } }

    /**
     * Running the looper's pending tasks lets posted updates land before the value is read. The !!
     * fails the test if no state was ever set.
     */
    private fun state(): ZalroRoState {
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.teaserState.value!!
    }

    /**
     * "summer" and "Summer sale" are the identifier and title checked in the tracking parameters;
     * only the link varies.
     */
    private fun campaign(link: Deeplink?) = SalesCampaign("summer", "teaser.png", "Summer sale", null, link)

    @Test
    fun aTappedCampaignIsTrackedAndFollowsItsLink() {
        val link = Deeplink.AppDeeplink.ScreenDeeplink.FlightSearchDeeplink("CGN", "PMI", null, null, SearchView.DEFAULT)
        viewModel.onCampaignClicked(campaign(link))

        var followed: Any? = null
        state().salesTeaserClick!!.runOnce { followed = it }
        assertEquals(link, followed)
        // single() fails unless exactly one event was tracked.
        val (event, params) = tracked.single()
        assertEquals(AnalyticsEvent.SALES_CAMPAIGN_CLICKED, event)
        assertEquals("summer", params["ew.app.salescampaign.identifier"])
        assertEquals("Summer sale", params["ew.app.salescampaign.title"])
    }

    @Test
    fun aCampaignWithoutAnAppLinkIsNeitherTrackedNorFollowed() {
        // Both an unsupported deeplink and a null link are ignored, leaving the click event null
        // and nothing tracked.
        viewModel.onCampaignClicked(campaign(Deeplink.UnsupportedDeeplink("exampleapp://boarding-passes")))
        viewModel.onCampaignClicked(campaign(null))

        assertNull(state().salesTeaserClick)
        assertEquals(emptyList<Any>(), tracked)
    }
}
