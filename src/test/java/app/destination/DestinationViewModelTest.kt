/*
 * Exercises DestinationViewModel with a real repository, a real network call handler and an HTTP
 * API, so a page is read from served JSON and mapped all the way into view state. Loading is tied
 * to an AppForegroundState that each test switches by hand. The view model's state is collected
 * into a list. Because the requests finish on other threads, awaitResult alternates idling the
 * main looper with short sleeps until enough non-empty results have arrived. One test serves its
 * own JSON to show how missing fields are mapped.
 */
package app.destination

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.config.LanguageResolver
import app.content.DestinationInfoDomainModel
import app.core.network.AppForegroundState
import app.core.network.ErrorKind
import app.destination.ui.Url
import app.destination.ui.WebViewResult
import app.tracking2.LoggingAnalyticsTracker
import app.repo.PageUseCase
import com.bravaren.v1.common.network.NetworkStateMonitor
import com.bravaren.v2.app.core.network.NetworkCallHandler
import com.renrilor.android.AppTestRunner
import com.renrilor.android.reportValidatedNetwork
import destinationinfo.repository.DestinationInfoRepository
import logging.LoggerFactory
import norlaza.ImageResolutionProvider
import norlaza.JsonServer
import norlaza.StandInServer
import norlaza.destinationInfoApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A destination's information page as DestinationInfoFragment drives its view model: loaded on
 * coming to the foreground, from the destination info repository over the server's detail page.
 */
@RunWith(AppTestRunner::class)
class DestinationViewModelTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test, so each view model is created while the network is reported as
     * validated.
     */
    @Before
    fun online() = reportValidatedNetwork()

    /**
     * The base URL picks the server, the tlc picks the destination, and the foreground state is
     * passed in so that the test decides when loading happens.
     */
    private fun viewModel(baseUrl: String, tlc: String, foreground: AppForegroundState) = DestinationViewModel(
        SavedStateHandle(),
        tlc,
        LoggingAnalyticsTracker(LoggerFactory.getLogger()),
        foreground,
        PageUseCase(
            DestinationInfoRepository(
                NetworkCallHandler(LoggerFactory.create(), NetworkStateMonitor),
                destinationInfoApi(baseUrl),
                LanguageResolver(context),
                ImageResolutionProvider(context.resources),
            )
        ),
        LoggerFactory.createLogger(),
    )

    /**
     * Records every emitted state in order, starting from the registration of the observer.
     */
    private fun DestinationViewModel.collect(): MutableList<DestinationInfoState> =
        mutableListOf<DestinationInfoState>().also { states -> state.observeForever { states += it } }

    /**
     * EmptyResult marks a state with no page or error, for example while the page is being
     * reloaded; only the other states count as results.
     */
    private fun List<DestinationInfoState>.results() = filter { it.resource != WebViewResult.EmptyResult }

    /** Runs the main looper until [count] results have come, the network answering meanwhile. */
    private fun List<DestinationInfoState>.awaitResult(count: Int = 1): WebViewResult<DestinationInfoDomainModel, ErrorKind> {
        // Up to 300 rounds of 20 ms, roughly six seconds. Each round idles the main looper so that
        // posted state updates are delivered. The count includes earlier results, so a count of 2
        // waits for a second one.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (results().size >= count) return last().resource
            Thread.sleep(20)
        }
        throw AssertionError("no result; states: $this")
    }

    @Test
    fun `a destination's page shows its sections, messages and source, reloads on return and opens links`() {
        val foreground = AppForegroundState()
        val viewModel = viewModel(StandInServer.ensureRunning(), "PMI", foreground)
        val states = viewModel.collect()
        // Nothing is loaded until the app comes to the foreground.
        foreground.appInForeground()

        val page = (states.awaitResult() as WebViewResult.SuccessResult).data
        assertEquals("PMI", page.tlc)
        assertTrue(page.displayName.isNotBlank())
        assertTrue(page.sections.isNotEmpty())
        assertTrue(page.sections.all { it.title.isNotBlank() })
        assertTrue(page.sections.any { section -> section.bulletPoints.any { it.title.isNotBlank() } })
        val further = page.furtherDestinationData
        assertTrue(further.destinationDescription.isNotBlank() && further.legalText.isNotBlank())
        assertTrue(further.importantMessages.isNotEmpty())
        // The detail image path is built from the destination code.
        assertTrue(further.detailImage.endsWith("/destinationimages/PMI/Large.jpg"))
        assertEquals("http://127.0.0.1:8089/info.html", further.source!!.link)

        // Back from the background, the page is fetched again.
        foreground.appInBackground()
        foreground.appInForeground()
        // Idling right after the switch shows the reset state before the reload result arrives.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WebViewResult.EmptyResult, states.last().resource)
        // The first result is still in the list, so waiting for a count of 2 waits for the reload.
        assertTrue(states.awaitResult(count = 2) is WebViewResult.SuccessResult)

        // A click emits an unhandled one-shot event that wraps the clicked link in a Url.
        viewModel.onLinkClick(further.source!!.link)
        shadowOf(Looper.getMainLooper()).idle()
        val event = states.last().openExternalLink
        assertFalse(event.isHandled)
        assertEquals(Url(further.source!!.link), event.data)
    }

    @Test
    fun `a destination the server has no page for is an error, and going to the background loads nothing`() {
        val foreground = AppForegroundState()
        val states = viewModel(StandInServer.ensureRunning(), "XXX", foreground).collect()
        // Going to the background loads nothing, so only the empty state is present.
        foreground.appInBackground()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WebViewResult.EmptyResult, states.last().resource)

        foreground.appInForeground()
        // A code with no page on the server ends in a generic error rather than in a page.
        assertEquals(WebViewResult.ErrorResult(ErrorKind.GENERIC), states.awaitResult())
    }

    @Test
    fun `a source is shown only with both its name and its link, and missing messages are none`() {
        // The source has a title and a display name but no link, and the importantMessages field
        // is left out.
        val body = """
            {"displayName":"Faro","tlc":"FAO","sections":[
               {"title":"Entry","additionalRemark":null,"bulletPoints":[{"title":"Passport","remark":"Valid"}]}],
             "furtherDestinationData":{"destinationDescription":"Algarve","lastUpdate":"2026-12-01",
               "lastUpdateText":"Last update","legalText":"Without guarantee","subline":"Coast",
               "source":{"title":"Source","displayName":"Tourist office"}}}
        """.trimIndent()
        // The block runs against the served body's base URL, and its value is returned as the
        // page.
        val page = JsonServer.serve(body) { baseUrl ->
            val foreground = AppForegroundState()
            val states = viewModel(baseUrl, "FAO", foreground).collect()
            foreground.appInForeground()
            (states.awaitResult() as WebViewResult.SuccessResult).data
        }

        // Without a link the source is dropped entirely, and missing messages become an empty list
        // rather than null.
        assertNull(page.furtherDestinationData.source)
        assertTrue(page.furtherDestinationData.importantMessages.isEmpty())
        assertEquals("Passport", page.sections.single().bulletPoints.single().title)
        assertEquals("Valid", page.sections.single().bulletPoints.single().remark)
    }
}
