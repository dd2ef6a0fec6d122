package com.bravaren.v2.app.core.presentation.customview.activity

import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.navigation.fragment.NavHostFragment
import app.di.ServiceProvider
import app.navigation.util.navigateSafelyByDirections
import app.privacy.PrivacyDataSharedPrefs
import app.resources.ResourceIds
import app.resources.ViewIds
import com.bravaren.v1.ui.activity.MainActivity
import com.bravaren.v2.app.core.domain.model.BookingData
import com.renrilor.android.R
import com.renrilor.android.await
import com.renrilor.android.reportValidatedNetwork
import com.renrilor.android.waitUntil
import java.time.Duration
import mytrips.navigation.BookingNavDirections
import com.renrilor.android.AppTestRunner
import com.renrilor.android.find
import intents.createEmbeddedWebViewIntent
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The embedded web flows: the portal's deep-link page opens with the page and tracking parameters
 * and the app's headers; the page's bridge reporting success closes a change, leads a check-in on
 * to the boarding passes and a cancellation home, and saves a booking it sends.
 */
@RunWith(AppTestRunner::class)
class EWWebViewFragmentTest {

    private fun webViewIn(view: View): WebView? = find(view, WebView::class.java).firstOrNull()

    /** The embedded web flow on [page], as the app starts it by intent. */
    private fun open(page: EWWebViewFragment.DeepLinkPage): StandaloneFragmentActivity {
        StandInServer.ensureRunning()
        // Consent already given, so the screen is not redirected to the consent sheet.
        PrivacyDataSharedPrefs().setPrivacyConsentVersion(RuntimeEnvironment.getApplication().getString(ResourceIds.privacyConsentVersion))
        val intent = createEmbeddedWebViewIntent(RuntimeEnvironment.getApplication(), EWWebViewFragment.buildDeepLinkUri(page))
        val activity = Robolectric.buildActivity(StandaloneFragmentActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun changeBookingPageOpensWithItsParametersAndHeadersAndClosesOnSuccess() {
        val activity = open(EWWebViewFragment.DeepLinkPage.changeBooking)

        val webView = webViewIn(activity.window.decorView)!!
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals(EWWebViewFragment.DEEPLINK, page.path)
        assertEquals(listOf("app", "changeBooking", "0,1", "app"), listOf("src", "tp", "j", "s").map { page.getQueryParameter(it) })
        assertEquals(setOf("X-acf-sensor-data", "X-app-ua"), shadowOf(webView).lastAdditionalHttpHeaders?.keys)

        val bridge = shadowOf(webView).getJavascriptInterface("AppBooking") as EWWebViewFragment.WebAppInterface
        assertFalse(activity.isFinishing)
        bridge.send("success", "changeBooking", "")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun checkInPageCarriesTheTrackingParametersItsSuccessOpensTheBoardingPassesAndACancellationGoesHome() {
        StandInServer.ensureRunning()
        PrivacyDataSharedPrefs().setPrivacyConsentVersion(RuntimeEnvironment.getApplication().getString(ResourceIds.privacyConsentVersion))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        reportValidatedNetwork()
        val nav = (main.supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment).navController
        fun arrive(destination: Int) = waitUntil("destination $destination") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            nav.currentDestination?.id == destination
        }
        // A flow as My Trips and the services overview open it: the page with the booking's data.
        fun flow(page: EWWebViewFragment.DeepLinkPage): Pair<Uri, EWWebViewFragment.WebAppInterface> {
            nav.navigateSafelyByDirections(
                BookingNavDirections.webViewDirections(EWWebViewFragment.buildDeepLinkUri(page).toString(), BookingData("H3ZN9Q", null, "Mueller")),
            )
            val webView = await("the ${page.name} page") {
                webViewIn(main.window.decorView)?.takeIf { Uri.parse(shadowOf(it).lastLoadedUrl ?: "").getQueryParameter("tp") == page.name }
            }
            return Uri.parse(shadowOf(webView).lastLoadedUrl) to shadowOf(webView).getJavascriptInterface("AppBooking") as EWWebViewFragment.WebAppInterface
        }

        val (checkIn, checkInBridge) = flow(EWWebViewFragment.DeepLinkPage.checkin)
        // Tracking: the consent flags (none given), the app view and the page reference.
        assertEquals(
            listOf("false", "false", "App", "App_Webview_CheckIn"),
            listOf("analysis", "personalisation", "ViewMode", "ref").map { checkIn.getQueryParameter(it) },
        )
        checkInBridge.send("success", "checkin", "")
        arrive(R.id.lanle_lor)

        flow(EWWebViewFragment.DeepLinkPage.cancelBooking).second.send("success", "cancelBooking", "")
        arrive(R.id.booking_search)
        assertEquals(null, nav.previousBackStackEntry)
    }

    /** Calls the bridge as the page's script does: on the web view's own bridge thread, not the main one. */
    private fun onBridgeThread(block: () -> Unit) = Thread(block).apply { start(); join() }

    @Test
    fun editItineraryBookingSentByThePageIsSavedOnlyWhenValid() {
        val activity = open(EWWebViewFragment.DeepLinkPage.editItinerary)
        val bridge = shadowOf(webViewIn(activity.window.decorView)!!).getJavascriptInterface("AppBooking") as EWWebViewFragment.WebAppInterface
        fun saved(): List<String> {
            var codes = emptyList<String>()
            onBridgeThread { codes = ServiceProvider.bookingStorage.getAllBookings().map { "${it.code}/${it.lastName}/${it.type}" } }
            return codes
        }

        // An unknown booking type or a code that is not six characters saves nothing and keeps the page.
        onBridgeThread { bridge.send("B6FQ1Z", "Schneider", "CHARTER") }
        onBridgeThread { bridge.send("B6FQ", "Schneider", "DEFAULT") }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), saved())
        assertFalse(activity.isFinishing)

        // What the portal's editItinerary page sends: the code, the last name and the booking type.
        onBridgeThread { bridge.send("B6FQ1Z", "Schneider", "DEFAULT") }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("B6FQ1Z/Schneider/DEFAULT"), saved())
        assertTrue(activity.isFinishing)
    }
}
