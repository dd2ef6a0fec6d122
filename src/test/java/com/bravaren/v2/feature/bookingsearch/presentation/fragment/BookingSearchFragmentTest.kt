package com.bravaren.v2.feature.bookingsearch.presentation.fragment

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import app.auth.token.FlagStore
import app.featureflag.FeatureFlag
import app.featureflag.FeatureFlagStore
import app.privacy.PrivacyDataSharedPrefs
import app.resources.ResourceIds
import androidx.compose.ui.semantics.SemanticsActions
import com.bravaren.v1.ui.activity.MainActivity
import com.bravaren.v1.ui.activity.SplashScreenActivity
import com.renrilor.android.AppTestRunner
import com.renrilor.android.await
import com.renrilor.android.click
import com.renrilor.android.reportValidatedNetwork
import com.renrilor.android.semanticsNodes
import com.renrilor.android.texts
import com.renrilor.android.waitOnScreen
import com.renrilor.android.waitUntil
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The booking form from the launcher: the stand-in server's config turns the package search on, so
 * the form offers "Flight | Flight and hotel", and the flight-and-hotel search hands over to the
 * website in the device's browser.
 */
@RunWith(AppTestRunner::class)
class BookingSearchFragmentTest {

    @Test
    fun `with the package search on, flight and hotel opens the website`() {
        StandInServer.ensureRunning()
        val context = RuntimeEnvironment.getApplication()
        // A user without upcoming trips who has given the consent: the app starts on the booking form.
        runBlocking { FlagStore().writeFlagF(false) }
        PrivacyDataSharedPrefs().setPrivacyConsentVersion(context.getString(ResourceIds.privacyConsentVersion))
        reportValidatedNetwork()
        val browser = ComponentName("web.browser", "web.browser.Browse")
        shadowOf(context.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") })
        }

        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        // The splash's second, in which the config from the stand-in server arrives.
        waitUntil("the config") {
            runBlocking { FeatureFlagStore(context).observe(FeatureFlag.PackageDealBookingSearch).first()?.enabled } == true
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val screen = main.window.decorView

        waitOnScreen("the package switch") { texts(screen).containsAll(listOf("Flight", "Flight and hotel")) }
        click(screen, "Flight and hotel")
        // The test device's small screen shows what is below the switch only on scrolling.
        val list = semanticsNodes(screen).first { SemanticsActions.ScrollBy in it.config }
        list.config[SemanticsActions.ScrollBy].action!!.invoke(0f, list.size.height.toFloat())
        waitOnScreen("the package search") { "Search flight and hotel" in texts(screen) }
        click(screen, "Search flight and hotel")

        val website = await("the website") { shadowOf(main).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, website.action)
        assertEquals(context.getString(ResourceIds.websiteUrl), website.dataString)
    }
}
