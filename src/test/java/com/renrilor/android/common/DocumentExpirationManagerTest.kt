/*
 * Drives the reminder receiver by hand rather than through the system: reminder times go into the
 * preferences store as epoch-millisecond strings, a boot broadcast is passed straight to
 * onReceive, and the shadow alarm manager shows what got armed. The armed alarm's saved intent is
 * then fed back to a new receiver instance, and the shadow notification manager shows the result.
 */
package com.renrilor.android.common

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.core.id.PreferencesStore
import com.renrilor.android.AppTestRunner
import com.renrilor.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Passport-expiry reminders: after a reboot the stored reminders still ahead are armed again (the
 * past ones dropped), and an armed reminder going off shows the passport notification.
 */
@RunWith(AppTestRunner::class)
class DocumentExpirationManagerTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun bootRearmsTheFutureRemindersAndAReminderGoingOffShowsTheNotification() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // 86,400,000 ms is one day, so one time lies a day ahead of the test's clock and the other
        // a day behind it.
        val ahead = System.currentTimeMillis() + 86_400_000L
        val past = System.currentTimeMillis() - 86_400_000L
        PreferencesStore.putStringSet("DOCUMENT_EXPIRATION_REMINDERS", "reminderTimes", setOf(ahead.toString(), past.toString()))

        DocumentExpirationManager().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))

        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        assertEquals(listOf(ahead), alarms.map { it.triggerAtTime })
        // The past time is removed from the stored set as well, not just left without an alarm.
        assertEquals(setOf(ahead.toString()), PreferencesStore.getStringSet("DOCUMENT_EXPIRATION_REMINDERS", "reminderTimes"))
        val manager = app.getSystemService(NotificationManager::class.java)
        // Arming the alarm posts nothing; only the alarm's own intent does.
        assertEquals(0, shadowOf(manager).allNotifications.size)

        // The alarm goes off: its broadcast reaches the receiver, which shows the reminder.
        val fired = shadowOf(alarms.single().operation).savedIntent
        assertEquals(DocumentExpirationManager::class.java.name, fired.component!!.className)
        DocumentExpirationManager().onReceive(app, fired)

        val shown = shadowOf(manager).allNotifications.single()
        assertEquals(
            app.getString(R.string.module_apisdata_pushnotification_text_headlinepassportexpires),
            shown.extras.getString(NotificationCompat.EXTRA_TITLE),
        )
    }
}
