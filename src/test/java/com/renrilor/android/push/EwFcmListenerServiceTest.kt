/*
 * Feeds RemoteMessages straight into an EwFcmListenerService built by Robolectric and reads what
 * the notification manager's shadow then holds. receive builds a message from a data map, calls
 * onMessageReceived and returns every notification posted so far. A test that calls it more than
 * once therefore relies on its earlier calls having shown nothing. The token test instead watches
 * the stored token, the HTTP client's dispatcher and the log to tell when registration has
 * finished.
 */
package com.renrilor.android.push

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import app.auth.token.SourceStore
import app.auth2.InstanceIdDataSource
import app.auth2.network.InstanceIdNetworkApi
import com.google.firebase.messaging.RemoteMessage
import com.renrilor.android.network.Api
import com.renrilor.android.waitUntil
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import norlaza.StandInServer
import retrofit2.Response
import com.renrilor.android.AppTestRunner
import com.renrilor.android.EwFcmListenerService
import com.bravaren.v1.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Push messages as Firebase hands them to the app's listener service: the message type decides
 * between the flight and the offer notification, a notification payload gives a generic one, and
 * what is tapped opens; a new token is registered with the server.
 */
@RunWith(AppTestRunner::class)
class EwFcmListenerServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val service = Robolectric.buildService(EwFcmListenerService::class.java).create().get()

    @Before
    fun grantNotifications() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun receive(data: Map<String, String>): List<Notification> {
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm").setData(data).build())
        return shadowOf(manager).allNotifications
    }

    /**
     * The Intent saved in the shadow of the notification's content PendingIntent, that is, what a
     * tap would launch.
     */
    private fun Notification.opens() = shadowOf(contentIntent).savedIntent

    @Test
    fun gateChangeGivesAFlightNotificationOpeningItsDeepLink() {
        val shown = receive(
            mapOf("type" to "2", "contentTitle" to "Gate changed", "message" to "Now gate B12", "link" to "exampleapp://destination-list"),
        ).single()

        assertEquals("Gate changed", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Now gate B12", shown.extras.getString(NotificationCompat.EXTRA_TEXT))
        // A screen deep link is handed to MainActivity under the "link" extra.
        val opens = shown.opens()
        assertEquals(MainActivity::class.java.name, opens.component!!.className)
        assertEquals("exampleapp://destination-list", opens.getStringExtra("link"))
    }

    @Test
    fun unknownApisOrMissingTypesShowNothing() {
        assertTrue(receive(mapOf("type" to "4", "contentTitle" to "APIS")).isEmpty())
        // All three calls share one service and one cumulative list, so each isEmpty shows that no
        // call so far posted anything.
        assertTrue(receive(mapOf("type" to "x", "contentTitle" to "?")).isEmpty())
        assertTrue(receive(mapOf("contentTitle" to "no type")).isEmpty())
    }

    /** A message with a notification payload (title and body) as the Firebase console sends it. */
    private fun notificationPayload(title: String, body: String) = mapOf("gcm.n.e" to "1", "gcm.n.title" to title, "gcm.n.body" to body)

    @Test
    fun aPlainNotificationPayloadGivesOneGenericNotificationOpeningTheAppAndAnEmptyOneNothing() {
        // An empty title and body give no notification, so the single() that follows sees only the
        // second message's notification.
        assertTrue(receive(notificationPayload("", "")).isEmpty())

        val shown = receive(notificationPayload("Summer sale", "Fly for less")).single()
        assertEquals("Summer sale", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Fly for less", shown.extras.getString(NotificationCompat.EXTRA_TEXT))
        // The last of the saved intents is checked, since a pending intent can carry several and
        // the last one is the screen on top.
        assertEquals(MainActivity::class.java.name, shadowOf(shown.contentIntent).savedIntents.last().component!!.className)
    }

    @Test
    fun aNewTokenIsRegisteredWithTheServerAndStaysTheStoredOne() {
        StandInServer.ensureRunning()
        // A random token, so a value stored by an earlier run cannot satisfy the check.
        val token = "fcm-${UUID.randomUUID()}"
        // ApiCallback logs each answer the server accepts under retrofit2.Response; a refused
        // registration clears the stored token and logs under the token's data source or API.
        val refused = setOf(InstanceIdDataSource::class.java.name, InstanceIdNetworkApi::class.java.name)
        // Blocks for the first value the token store's flow emits.
        fun stored() = runBlocking { SourceStore().readToken().first() }
        // Clears the log so only this registration's lines count.
        ShadowLog.clear()

        service.onNewToken(token)

        // Registration is done when the token is stored, the client's dispatcher has no running or
        // queued calls, and a log line under one of the tags shows that an answer came back.
        waitUntil("the server's answer") {
            val dispatcher = Api.getClient().dispatcher
            stored() == token && dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0 &&
                ShadowLog.getLogs().any { it.tag == Response::class.java.name || it.tag in refused }
        }
        // Compares the refused-tag messages to an empty list, so a failure prints what was logged.
        assertEquals(emptyList<String>(), ShadowLog.getLogs().filter { it.tag in refused }.map { it.msg })
        assertEquals(token, stored())
    }

    @Test
    fun withoutTheNotificationPermissionTheMessageIsDropped() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Even a complete flight message gives nothing once the permission is denied.
        assertTrue(receive(mapOf("type" to "0", "contentTitle" to "Check-in ready", "message" to "Check in now")).isEmpty())
    }
}
