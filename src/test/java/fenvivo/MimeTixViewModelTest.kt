package fenvivo

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.fragment.NavHostFragment
import app.config.LanguageResolver
import app.core.network.AppForegroundState
import app.core.network.ErrorKind
import app.destination.ui.WebViewResult
import app.mimetix.MimeTixUiModel
import app.privacy.PrivacyDataSharedPrefs
import app.resources.ResourceIds
import app.resources.ViewIds
import app.tracking2.LoggingAnalyticsTracker
import com.bravaren.v1.common.network.NetworkStateMonitor
import com.bravaren.v1.ui.activity.MainActivity
import com.bravaren.v2.app.core.network.NetworkCallHandler
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renrilor.android.AppTestRunner
import com.renrilor.android.R
import com.renrilor.android.await
import com.renrilor.android.click
import com.renrilor.android.laidOut
import com.renrilor.android.reportValidatedNetwork
import com.renrilor.android.texts
import com.renrilor.android.waitOnScreen
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URL
import java.time.Duration
import license.usecase.LicenseLoader
import logging.LoggerFactory
import norlaza.DestinationRepository
import norlaza.ImageResolutionProvider
import norlaza.JsonServer
import norlaza.StandInServer
import norlaza.destinationInfoApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The destination guide as MimeTixFragment drives it: the view model loads when the app comes to
 * the foreground and again on retry, over the destination repository and the server's guide; its
 * tab in MainActivity shows the destinations and opens a tapped one.
 */
@RunWith(AppTestRunner::class)
class MimeTixViewModelTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    @Before
    fun online() = reportValidatedNetwork()

    /**
     * Only the base URL and the foreground state vary, so each test decides where the guide comes
     * from and when the app counts as in the foreground.
     */
    private fun viewModel(baseUrl: String, foreground: AppForegroundState) = MimeTixViewModel(
        SavedStateHandle(),
        LicenseLoader(
            DestinationRepository(
                NetworkCallHandler(LoggerFactory.create(), NetworkStateMonitor),
                destinationInfoApi(baseUrl),
                LanguageResolver(context),
                ImageResolutionProvider(context.resources),
            )
        ),
        LoggingAnalyticsTracker(LoggerFactory.getLogger()),
        foreground,
        LoggerFactory.createLogger(),
    )

    /**
     * observeForever needs no lifecycle owner, so every emitted state, including the first, lands
     * in the returned list.
     */
    private fun MimeTixViewModel.collect(): MutableList<MimeTixState> =
        mutableListOf<MimeTixState>().also { states -> getMimeTixState().observeForever { states += it } }

    /** Runs the main looper until the newest state holds a result, the network answering meanwhile. */
    private fun List<MimeTixState>.awaitResult(count: Int = 1): WebViewResult<MimeTixUiModel, ErrorKind> {
        // Up to 300 rounds of idling plus a 20 ms sleep, about six seconds of waiting, before
        // failing with every state seen.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            // Counts results across all states, so count = 2 waits for a second result after an
            // earlier one; it returns the newest state's resource, not the counted one.
            if (count(MimeTixState::isResult) >= count) return last().resource
            Thread.sleep(20)
        }
        throw AssertionError("no result; states: $this")
    }

    @Test
    fun `the guide loads on coming to the foreground with its header image, legal text and destinations`() {
        val foreground = AppForegroundState()
        val states = viewModel(StandInServer.ensureRunning(), foreground).collect()
        shadowOf(Looper.getMainLooper()).idle()
        // Before appInForeground only the empty state is there, since nothing has loaded yet.
        assertEquals(WebViewResult.EmptyResult, states.last().resource)

        foreground.appInForeground()
        val guide = (states.awaitResult() as WebViewResult.SuccessResult).data

        assertTrue(guide.headerImageUrl!!.startsWith("http://"))
        assertTrue(guide.legalText.isNotBlank())
        val codes = guide.destinations.map { it.tlc }
        assertTrue("PMI" in codes)
        // The codes must already come sorted.
        assertEquals(codes.sorted(), codes)
        val palma = guide.destinations.first { it.tlc == "PMI" }
        assertTrue(palma.name.isNotBlank() && palma.description.isNotBlank())
        assertEquals("http://localhost:8089/content/dam/exampleair/mobileapps/destinationimages/PMI/Medium.jpg", palma.imageUrl)
    }

    @Test
    fun `the guide's tab shows the offline error, its retry online the destinations, and a tapped one opens its information`() {
        StandInServer.ensureRunning()
        PrivacyDataSharedPrefs().setPrivacyConsentVersion(context.getString(ResourceIds.privacyConsentVersion))
        // Reported offline before the activity starts, so the tab's first load fails with the
        // connection error.
        reportValidatedNetwork(online = false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting this bottom bar item opens the guide's tab.
        main.findViewById<BottomNavigationView>(R.id.bnv_main_bottom_bar).selectedItemId = ViewIds.mimeTix
        val screen = main.window.decorView
        waitOnScreen("the offline error") { context.getString(ResourceIds.connectionErrorMessage) in texts(laidOut(screen)) }
        reportValidatedNetwork()
        // Back online, the retry button loads the guide again.
        click(screen, context.getString(ResourceIds.retryButtonText))
        waitOnScreen("the destinations") { "Barcelona" in texts(laidOut(screen)) }

        // The app drops a tap within a second of the last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        click(screen, "Barcelona")
        val nav = (main.supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment).navController
        // Waits until navigation reaches destination_info; the tapped destination's code arrives
        // as the "tlc" argument, BCN for Barcelona.
        nav.await(R.id.destination_info)
        assertEquals("BCN", nav.currentBackStackEntry!!.arguments!!.getString("tlc"))
    }

    @Test
    fun `a failed load shows an error, and retry loads the guide`() {
        var calls = 0
        val upstream = StandInServer.ensureRunning().trimEnd('/')
        // Fails the first request, then passes each on to the stand-in server.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = if (calls++ == 0) null else URL(upstream + exchange.requestURI).readBytes()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (body == null) 503 else 200, body?.size?.toLong() ?: -1)
            exchange.responseBody.use { out -> body?.let(out::write) }
        }
        server.start()
        // The finally block stops the local server even when an assertion fails.
        try {
            val foreground = AppForegroundState()
            val viewModel = viewModel("http://127.0.0.1:${server.address.port}/", foreground)
            val states = viewModel.collect()
            foreground.appInForeground()
            // The first request's 503 surfaces as a generic error.
            assertEquals(WebViewResult.ErrorResult(ErrorKind.GENERIC), states.awaitResult())

            viewModel.retry()
            shadowOf(Looper.getMainLooper()).idle()
            // The error is cleared while the retry runs.
            assertEquals(WebViewResult.EmptyResult, states.last().resource)
            // count = 2 counts the earlier error plus the new success.
            assertTrue(states.awaitResult(count = 2) is WebViewResult.SuccessResult)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun `destinations are ordered by airport code, imaged from the code, and a missing header image stays empty`() {
        // VIE is listed before BCN, and the body has no header image field.
        val body = """
            {"destinations":[
              {"displayName":"Vienna","tlc":"VIE","furtherDestinationData":{"subline":"City","overviewImage":"/x.jpg"}},
              {"displayName":"Barcelona","tlc":"BCN","furtherDestinationData":{"subline":"Beach","overviewImage":"/y.jpg"}}],
             "legalText":"Without guarantee"}
        """.trimIndent()
        // The block receives the JSON server's base URL, and its return value, the loaded guide,
        // becomes guide.
        val guide = JsonServer.serve(body) { baseUrl ->
            val foreground = AppForegroundState()
            val states = viewModel(baseUrl, foreground).collect()
            foreground.appInForeground()
            (states.awaitResult() as WebViewResult.SuccessResult).data
        }

        assertEquals(listOf("BCN", "VIE"), guide.destinations.map { it.tlc })
        assertEquals(listOf("Barcelona", "Vienna"), guide.destinations.map { it.name })
        // Each image URL ends with the destination's code, not with the overviewImage path in the
        // body.
        assertTrue(guide.destinations.all { it.imageUrl.endsWith("/destinationimages/${it.tlc}/Medium.jpg") })
        assertNull(guide.headerImageUrl)
    }
}

/**
 * Any state whose resource is not EmptyResult counts, so errors are results too.
 */
private val MimeTixState.isResult: Boolean get() = resource != WebViewResult.EmptyResult
