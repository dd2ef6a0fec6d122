/*
 * Builds AppUpdateNavigator over Robolectric activities and checks its two actions through the
 * activity's finishing flag and the intents its shadow records. setUp gives Renrilor an
 * application context before each test, while the activity field is built with the test instance.
 * Each nextStartedActivity call takes the next recorded intent, so the store intent has to be read
 * between the two navigate calls that are compared.
 */
package app.appupdate

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.renrilor.android.Renrilor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The update screen's actions: back on a forced update leaves the app instead of the screen, and
 * the update button opens the link the config names, or the app store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUpdateNavigatorTest {

    @Before
    fun setUp() {
        Renrilor.appContext = RuntimeEnvironment.getApplication()
    }

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun `back on a forced update closes the activity, as it does on a top-level skippable one`() {
        // allowNavigateUp false marks the forced update, and isTopLevel false shows the activity
        // finishes even when the screen is not top level.
        AppUpdateNavigator(activity, allowNavigateUp = false, isTopLevel = false, deeplink = null).goBack()
        assertTrue(activity.isFinishing)

        val topLevel: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppUpdateNavigator(topLevel, allowNavigateUp = true, isTopLevel = true, deeplink = null).goBack()
        assertTrue(topLevel.isFinishing)
    }

    @Test
    fun `the update button opens an https link from the config, and the store for any other link`() {
        // The recorded intent must be an ACTION_VIEW whose data starts with this https link.
        AppUpdateNavigator(activity, false, false, "https://example.org/update").navigate()
        val universal = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, universal.action)
        assertTrue(universal.dataString!!.startsWith("https://example.org/update"))

        AppUpdateNavigator(activity, false, false, "http://example.org/update").navigate()
        val store = shadowOf(activity).nextStartedActivity
        AppUpdateNavigator(activity, false, false, null).navigate()
        // Compares the two intents by their URI strings, so the plain http link and the null link
        // are shown to produce the same store intent.
        assertEquals(store.toUri(0), shadowOf(activity).nextStartedActivity.toUri(0))
        assertTrue(store.dataString != universal.dataString)
    }
}
