package com.renrilor.android.push

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.renrilor.android.AppTestRunner
import com.renrilor.android.EwFcmListenerService
import com.bravaren.v1.ui.activity.MainActivity
import com.bravaren.v1.ui.activity.SelfServiceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Push messages as Firebase hands them to the app's listener service: the message type decides
 * between the flight and the offer notification, and what is tapped opens.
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
    fun selfServiceMessageOpensTheOfferWithItsIdLanguageAndChannel() {
        val shown = receive(
            mapOf("type" to "3", "contentTitle" to "Your new flight", "message" to "Choose", "g" to "offer-1", "l" to "de", "c" to "push"),
        ).single()

        val opens = shown.opens()
        assertEquals(SelfServiceActivity::class.java.name, opens.component!!.className)
        assertEquals(listOf("offer-1", "de", "push"), listOf("GUID", "LANGUAGE", "CHANNEL").map { opens.getStringExtra(it) })
    }

    @Test
    fun unknownOrApisTypesAndEmptyNotificationPayloadsShowNothing() {
        assertTrue(receive(mapOf("type" to "4", "contentTitle" to "APIS")).isEmpty())
        assertTrue(receive(mapOf("type" to "x", "contentTitle" to "?")).isEmpty())
        assertTrue(receive(mapOf("contentTitle" to "no type")).isEmpty())
    }

    @Test
    fun withoutTheNotificationPermissionTheMessageIsDropped() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertTrue(receive(mapOf("type" to "0", "contentTitle" to "Check-in ready", "message" to "Check in now")).isEmpty())
    }
}
