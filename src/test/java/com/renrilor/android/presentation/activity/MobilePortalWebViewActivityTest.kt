package com.renrilor.android.presentation.activity

import com.renrilor.android.waitUntil
import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.account.AppAccounts
import app.core.id.HostUrls
import app.di.ServiceProvider
import app.navigation2.DeeplinkRouter
import app.postparams.PostParameters
import app.privacy.PrivacyDataSharedPrefs
import app.resources.ResourceIds
import app.ui.dialog.MessageDialogFragment
import com.bravaren.v1.ui.activity.MainActivity
import com.bravaren.v1.ui.activity.SelfServiceActivity
import com.renrilor.android.AppTestRunner
import com.renrilor.android.find
import com.renrilor.android.reportValidatedNetwork
import intents.createWebViewIntent
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowWebView
import java.net.URL
import java.net.URLDecoder
import java.time.Duration

/**
 * The portal web view: session pages are posted with their parameters, other pages loaded by GET
 * with the app's headers; a calendar link from a booking's page asks for the calendar permission and
 * puts the flight into the calendar chosen; portal links to pages the app has natively open those
 * screens instead (DeeplinkRouter).
 */
@RunWith(AppTestRunner::class)
class MobilePortalWebViewActivityTest {

    /** The device calendar: one writable calendar, and the events put into it. */
    class CalendarProvider : ContentProvider() {
        /**
         * Returning true marks the provider as started, so Robolectric can register it.
         */
        override fun onCreate() = true
        /**
         * Every query gets the same two-column cursor, whatever its uri or selection. It has one
         * row, calendar id 7 named "Personal", while writable holds, and no rows otherwise; the
         * calendar test expects id 7 back and the failure test relies on the empty case.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(arrayOf(CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)).apply { if (writable) addRow(arrayOf(7L, "Personal")) }
        /**
         * Records the values and answers with the given uri plus the list's new size, so the first
         * insert after clear() gets id 1. That is the id the calendar test expects in the opened
         * event's uri.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // A null ContentValues throws here rather than being recorded.
            inserted += values!!
            return ContentUris.withAppendedId(uri, inserted.size.toLong())
        }
        override fun getType(uri: Uri): String? = null
        /**
         * Deletes and updates change nothing and report zero rows.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        /**
         * The state lives in the companion so tests can reset and read it without the provider
         * instance Robolectric creates. The calendar test sets writable back to true because the
         * failure test leaves it false.
         */
        companion object {
            val inserted = mutableListOf<ContentValues>()
            var writable = true
        }
    }

    /** Robolectric's web view records loads only; a post goes to its no-op provider, so it is kept here. */
    @Implements(WebView::class)
    class PostRecordingWebView : ShadowWebView() {
        /**
         * Null until postUrl runs; afterwards it holds the URL and the body decoded as UTF-8 text.
         */
        var posted: Pair<String, String>? = null

        /**
         * Replaces WebView.postUrl for views shadowed by this class and records no load, which is
         * why lastLoadedUrl stays null for the posted session page.
         */
        @Implementation
        fun postUrl(url: String, postData: ByteArray) {
            posted = url to String(postData)
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandInServer.ensureRunning()
        PrivacyDataSharedPrefs().setPrivacyConsentVersion(app.getString(ResourceIds.privacyConsentVersion))
        reportValidatedNetwork()
    }

    /**
     * Builds the activity from createWebViewIntent with the portal path plus page, and setup()
     * takes it through create, start and resume. Callers get the controller and mostly call get().
     */
    private fun open(page: String): ActivityController<MobilePortalWebViewActivity> =
        Robolectric.buildActivity(MobilePortalWebViewActivity::class.java, createWebViewIntent(HostUrls.getPortalPath() + page)).setup()

    /**
     * Returns the first WebView under the view, or null; callers use !!, so a missing web view
     * fails the test at once.
     */
    private fun webViewIn(view: View): WebView? = find(view, WebView::class.java).firstOrNull()

    private fun recyclerIn(view: View): RecyclerView? = find(view, RecyclerView::class.java).firstOrNull()

    @Test
    @Config(shadows = [PostRecordingWebView::class])
    fun sessionPagesArePostedWithTheBookingsParametersAndPlainPagesLoadedByGetWithTheHeaders() {
        // Rebooking a disrupted booking from self-service: the change page, posted for B6FQ1Z.
        val intent = DeeplinkRouter.buildIntent("change_specific_booking", PostParameters("B6FQ1Z", null, "Schneider"), null)!!
        // Built from the router's intent rather than open(), so the page and its post parameters
        // come from the deeplink.
        val session = Robolectric.buildActivity(MobilePortalWebViewActivity::class.java, intent).setup().get()
        // Shadow.extract yields PostRecordingWebView only because @Config installs it as WebView's
        // shadow for this test.
        val web = Shadow.extract<PostRecordingWebView>(webViewIn(session.window.decorView)!!)
        // posted!! fails the test if the activity loaded the page instead of posting it.
        val (url, body) = web.posted!!
        // Only the part before '?' is compared, so any query the activity appends is ignored.
        assertEquals(HostUrls.getPortalPath() + "EditItineraryChange.aspx", url.substringBefore('?'))
        // Logged out, the stored credentials go along empty, then the booking's parameters.
        assertEquals("user=&password=&al=true&rl=B6FQ1Z&na=Schneider", body)
        assertNull(web.lastLoadedUrl)

        // Opened through open(), so this page takes the activity's plain GET path.
        val plain = shadowOf(webViewIn(open("Information.aspx").get().window.decorView)!!)
        assertEquals(HostUrls.getPortalPath() + "Information.aspx", plain.lastLoadedUrl)
        // The header map must equal exactly this one entry; any extra header fails the assertion.
        assertEquals(mapOf("systeminfo" to "Android"), plain.lastAdditionalHttpHeaders)
    }

    @Test
    @Config(shadows = [PostRecordingWebView::class])
    fun storedCredentialsArePostedSoThatThePortalReadsThePasswordAsTyped() {
        // The password holds '&', which would start a new form field if sent unescaped. Decoding
        // the fields below gives it back whole only if the activity URL-encoded it.
        val password = "Reisen&Co2026"
        val email = AppAccounts.register(password = password)
        assertTrue(AppAccounts.onMain { ServiceProvider.createLoginRepository().login(email, password) }.isSuccessful)
        val intent = DeeplinkRouter.buildIntent("change_specific_booking", PostParameters("B6FQ1Z", null, "Schneider"), null)!!
        val session = Robolectric.buildActivity(MobilePortalWebViewActivity::class.java, intent).setup().get()
        val (_, body) = Shadow.extract<PostRecordingWebView>(webViewIn(session.window.decorView)!!).posted!!
        // Read as the portal reads a form body.
        val fields = body.split('&').associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        assertEquals(password, fields["password"])
    }

    @Test
    fun calendarLinkAsksForThePermissionAndInsertsTheFlightIntoTheChosenCalendar() {
        // Resets the shared provider state and registers the provider under the calendar
        // authority, so the activity's calendar queries and inserts reach it.
        CalendarProvider.inserted.clear()
        CalendarProvider.writable = true
        Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
        val page = "Itinerary.aspx?recordLocator=K7PX2M&lastname=Schmidt"
        val activity = open(page).get()
        // The booking's page as the portal serves it, with a calendar link per flight.
        val html = URL(HostUrls.getPortalPath() + page).readText()
        // Takes the first href containing "Calendar" and turns &amp; back into &, so the link's
        // query keeps its separate parameters.
        val link = Regex("href=\"([^\"]*Calendar[^\"]*)\"").find(html)!!.groupValues[1].replace("&amp;", "&")
        // Clears the portal URL's path to keep only scheme and host, then appends the link as a
        // path from the host root; trimEnd avoids a double slash.
        val calendarUrl = Uri.parse(HostUrls.getPortalPath()).buildUpon().encodedPath(null).build().toString().trimEnd('/') + link

        // Called directly, as the web view's download listener would be, with a text/calendar mime
        // type. The permission request must come before any insert.
        activity.onDownloadStart(calendarUrl, "", "attachment", "text/calendar", 0)
        val calendar = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // Both calendar permissions are requested together, read first and then write.
        assertEquals(calendar.toList(), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        assertTrue(CalendarProvider.inserted.isEmpty())

        // Grants on the shadow application first so later permission checks pass, then delivers
        // the result callback by hand with request code 0.
        shadowOf(app).grantPermissions(*calendar)
        activity.onRequestPermissionsResult(0, calendar, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        // The event's fields come from the portal, then the calendars to choose from.
        waitUntil("the calendar chooser") {
            // The chooser may be a plain fragment or a DialogFragment whose views sit in its
            // dialog's window, so both places are searched for a RecyclerView that has rows.
            activity.supportFragmentManager.fragments.any { f -> f.view?.let { recyclerIn(it)?.childCount ?: 0 } ?: 0 > 0 ||
                (f as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView?.let { recyclerIn(it)?.childCount ?: 0 } ?: 0 > 0 }
        }
        // Repeats the same two-place search to get the list itself; firstNotNullOf would throw if
        // none had rows, which the wait above rules out.
        val chooser = activity.supportFragmentManager.fragments.firstNotNullOf { f ->
            (f.view?.let { recyclerIn(it) } ?: (f as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView?.let { recyclerIn(it) })
                ?.takeIf { it.childCount > 0 }
        }
        // The first row is the only calendar the provider offers, id 7.
        chooser.getChildAt(0).performClick()
        // Idling the main looper lets the insert and the following activity start run.
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails on zero or several inserts, so the flight is inserted exactly once.
        val event = CalendarProvider.inserted.single()
        assertEquals(7L, event.getAsLong(CalendarContract.Events.CALENDAR_ID))
        // The title is also the failure message, so a mismatch shows what came from the portal.
        assertTrue(event.getAsString(CalendarContract.Events.TITLE), event.getAsString(CalendarContract.Events.TITLE).startsWith("EW 582"))
        assertTrue(event.getAsLong(CalendarContract.Events.DTEND) > event.getAsLong(CalendarContract.Events.DTSTART))
        // The new event is then opened in the calendar app.
        assertEquals("content://com.android.calendar/events/1", shadowOf(activity).nextStartedActivity.dataString)
    }

    /**
     * Returns the text of each TextView under the view, in the order find returns them.
     */
    private fun texts(view: View): List<String> = find(view, TextView::class.java).map { it.text.toString() }

    @Test
    fun calendarDownloadFailuresEachShowTheirMessage() {
        CalendarProvider.inserted.clear()
        Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
        val calendar = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val activity = open("Itinerary.aspx?recordLocator=K7PX2M&lastname=Schmidt").get()
        // Built by hand with the segment left open; each case appends "0-0", a segment the portal
        // has, or "0-9", one it lacks.
        val link = HostUrls.getPortalPath() + "scripts/Booking/Calendar.aspx?recordLocator=K7PX2M&lastname=Schmidt&segment="
        // Waits for MessageDialogFragment's view, reads its texts and dismisses it at once, so the
        // next case finds its own dialog under the same tag.
        fun message(): List<String> {
            waitUntil("a message") { activity.supportFragmentManager.findFragmentByTag(MessageDialogFragment.TAG)?.view != null }
            val dialog = activity.supportFragmentManager.findFragmentByTag(MessageDialogFragment.TAG) as DialogFragment
            return texts(dialog.requireView()).also { dialog.dismissNow() }
        }

        // Permission refused for good: the rationale offers the app's settings.
        activity.onDownloadStart(link + "0-0", "", "attachment", "text/calendar", 0)
        // Both permissions denied; the rationale shows as a plain AlertDialog, checked by the
        // newest dialog's title rather than through MessageDialogFragment.
        activity.onRequestPermissionsResult(0, calendar, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        assertEquals(app.getString(ResourceIds.permission_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)

        // Granted from here on, so the later downloads are called without any further permission
        // result.
        shadowOf(app).grantPermissions(*calendar)
        // A segment the portal does not have: the event cannot be read.
        activity.onDownloadStart(link + "0-9", "", "attachment", "text/calendar", 0)
        assertTrue(app.getString(ResourceIds.calendar_event_error) in message())
        // No calendar on the device that can take the event.
        CalendarProvider.writable = false
        // Segment 0-0 reads fine, so this message comes only from query returning no calendar row.
        activity.onDownloadStart(link + "0-0", "", "attachment", "text/calendar", 0)
        assertTrue(app.getString(ResourceIds.calendar_unavailable) in message())
        // None of the three failures inserted anything.
        assertTrue(CalendarProvider.inserted.isEmpty())
    }

    /**
     * A minimal WebResourceRequest for calling the client directly: a GET with no headers, a user
     * gesture and no redirect. mainFrame lets the error test mark a subresource.
     */
    private fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun portalLinksToNativePagesOpenTheirScreensAndOthersStayInTheWebView() {
        val portal = HostUrls.getPortalPath()
        // Opens a fresh activity per link, so an intent started or a finish from one case cannot
        // leak into the next.
        fun follow(url: String): Triple<Boolean, Intent?, String?> {
            val activity = open("Information.aspx").get()
            val webView = webViewIn(activity.window.decorView)!!
            val client = shadowOf(webView).webViewClient
            // Tells the client a portal page started before the link is offered, as a real
            // navigation would.
            client.onPageStarted(webView, portal + "Information.aspx", null)
            val handled = client.shouldOverrideUrlLoading(webView, request(url))
            val started = shadowOf(activity).nextStartedActivity
            // A case that starts another screen must also finish this activity, and one that
            // starts nothing must leave it open.
            assertEquals(started != null, activity.isFinishing)
            // Returns whether the client took over the load, the intent it started if any, and the
            // web view's last loaded URL.
            return Triple(handled, started, shadowOf(webView).lastLoadedUrl)
        }

        // The check-in booking list opens My Trips natively.
        val (handled, trips) = follow(portal + "BookingList.aspx?context=checkin")
        // True means the client handles the URL itself instead of letting the web view load it.
        assertTrue(handled)
        assertEquals(MainActivity::class.java.name, trips!!.component!!.className)
        // A disruption's self-service page opens the native self-service with its confirmation id.
        val (_, selfService) = follow(portal + "SelfService.aspx?confirmationId=B6FQ1Z0IR")
        assertEquals(SelfServiceActivity::class.java.name, selfService!!.component!!.className)
        assertEquals("B6FQ1Z0IR", selfService.getStringExtra("CONFIRMATION_ID_WEBVIEW"))
        // Any other portal page loads in the web view itself.
        val (_, none, loaded) = follow(portal + "Tariffs.aspx")
        assertEquals(null, none)
        // Nothing was started, and the page ends up as the web view's last loaded URL.
        assertEquals(portal + "Tariffs.aspx", loaded)
        // So does a page whose name holds "market"; only a market link opens the store.
        val (_, noStore, marketing) = follow(portal + "offers.aspx?campaign=marketing")
        assertEquals(null, noStore)
        assertEquals(portal + "offers.aspx?campaign=marketing", marketing)
        // The market: link starts an ACTION_VIEW intent; only the action is checked.
        val (_, store) = follow("market://details?id=com.example.app")
        assertEquals(Intent.ACTION_VIEW, store!!.action)
    }

    @Test
    fun portalPagesThatFailToLoadShowTheirErrorDialog() {
        val portal = HostUrls.getPortalPath()
        // Opens a fresh activity and hands its client an error with the given code for url. It
        // then idles the main looper so a dialog can attach, and returns the activity, the web
        // view and the dialog's texts, or null when no MessageDialogFragment appeared.
        fun fail(url: String, code: Int, mainFrame: Boolean = true): Triple<MobilePortalWebViewActivity, WebView, List<String>?> {
            val activity = open("Information.aspx").get()
            val webView = webViewIn(activity.window.decorView)!!
            val error = object : WebResourceError() {
                override fun getErrorCode() = code
                override fun getDescription() = "net::failed"
            }
            shadowOf(webView).webViewClient.onReceivedError(webView, request(url, mainFrame), error)
            shadowOf(Looper.getMainLooper()).idle()
            return Triple(activity, webView, activity.supportFragmentManager.findFragmentByTag(MessageDialogFragment.TAG)?.view?.let { texts(it) })
        }

        // A portal page that cannot be loaded is blanked and the load error shown.
        val (_, failed, loadError) = fail(portal + "Tariffs.aspx", -2)
        assertTrue(loadError.toString(), app.getString(ResourceIds.loadErrorMessage) in loadError!!)
        // The page is blanked through loadData with an empty html document.
        assertEquals("<html></html>", shadowOf(failed).lastLoadData.data)
        // The server not answering offers a retry, which reloads the page.
        val (activity, retried, connection) = fail(portal + "Tariffs.aspx", -6)
        assertTrue(connection.toString(), app.getString(ResourceIds.connectionErrorMessage) in connection!!)
        val dialog = activity.supportFragmentManager.findFragmentByTag(MessageDialogFragment.TAG)!!
        // Finds the retry button by its exact label among the dialog's TextViews and clicks it.
        textViewIn(dialog.requireView(), app.getString(ResourceIds.retryLabel))!!.performClick()
        // The dialog leaves with its animation, then the retry runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The retry reloads exactly once.
        assertEquals(1, shadowOf(retried).reloadInvocations)
        // A resource from elsewhere failing shows nothing.
        assertEquals(null, fail("http://elsewhere.example/pixel.png", -2).third)
        // So does an image of a portal page, which stays as it loaded.
        val (_, page, imageError) = fail(portal + "images/logo.png", -2, mainFrame = false)
        assertEquals(null, imageError)
        // A null lastLoadData shows the page was not blanked.
        assertEquals(null, shadowOf(page).lastLoadData)
    }

    /**
     * Returns the first TextView whose text equals the given text exactly, or null.
     */
    private fun textViewIn(view: View, text: String): View? = find(view, TextView::class.java).firstOrNull { it.text.toString() == text }

    @Test
    fun aMetaDataRequestWithoutPayloadIsAnsweredToItsCallback() {
        val activity = open("Information.aspx").get()
        val webView = webViewIn(activity.window.decorView)!!
        val client = shadowOf(webView).webViewClient
        // A portal page is reported as started first, as in the link test.
        client.onPageStarted(webView, HostUrls.getPortalPath() + "Information.aspx", null)
        // The URL carries callback id 4 and no payload; whether the client handled it is not
        // checked.
        client.shouldOverrideUrlLoading(webView, request("js-callback:metaData:4"))
        // The answer comes back as a javascript: URL calling NativeBridge.resultForCallback with
        // the same id 4; the URL is the failure message.
        assertTrue(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastLoadedUrl.startsWith("javascript:NativeBridge.resultForCallback(4,"))
    }
}
