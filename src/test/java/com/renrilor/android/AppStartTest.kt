package com.renrilor.android

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.RuntimeEnvironment
import app.privacy.PrivacyDataSharedPrefs
import app.resources.ResourceIds
import app.resources.ViewIds
import com.bravaren.v2.feature.privacy.view.fragment.PrivacyConsentFragment
import com.google.firebase.messaging.RemoteMessage
import com.bravaren.v1.ui.activity.MainActivity
import com.bravaren.v1.ui.activity.SplashScreenActivity
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The app's start as the launcher runs it: the application class from the manifest, the splash
 * screen, and after its delay MainActivity on its start tab (the privacy consent over it on a first
 * start), then each tab of the bottom bar; a notification opened while the app runs.
 * Prints the texts on screen and writes a PNG of it (the README's start command runs this test).
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun launcherOpensSplashThenMainActivityOnItsStartTab() {
        val main = launch().get()
        val navHost = main.supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment
        val navController = navHost.navController
        // A first start has no privacy consent stored yet: MainActivity stays (no redirect to
        // itself) and asks for it over its start tab.
        assertEquals(ViewIds.privacyConsent, navController.currentDestination?.id)
        assertEquals(ViewIds.bookingSearch, navController.graph.startDestinationId)
        assertFalse(main.isFinishing)
        assertNull(shadowOf(main).nextStartedActivity)

        val screen = main.window.decorView
        val png = File("target/start-screen.png")
        Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888).also { screen.draw(Canvas(it)) }
            .compress(Bitmap.CompressFormat.PNG, 100, png.outputStream())

        val texts = mutableListOf<String>()
        collectTexts(main.window.decorView, texts)
        println("Screen of ${main.javaClass.simpleName} (${png.path}):\n" + texts.joinToString("\n") { "  $it" })

        // Answered, the sheet closes onto the start tab of this MainActivity, the only one.
        val sheet = navHost.childFragmentManager.fragments.filterIsInstance<PrivacyConsentFragment>().single()
        click(sheet.requireDialog().window!!.decorView, main.getString(ResourceIds.privacyConsentAcceptAll))
        navController.await(ViewIds.bookingSearch)
        assertFalse(main.isFinishing)
        assertNull(shadowOf(main).nextStartedActivity)

        // Each tab of the bottom bar opens its screen (which may open another over it, as my trips
        // does for an unread important message).
        val bottomBar = main.findViewById<BottomNavigationView>(R.id.bnv_main_bottom_bar)
        for (item in bottomBar.menu.children.toList()) {
            bottomBar.selectedItemId = item.itemId
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            assertEquals(item.title.toString(), item.itemId, navController.getBackStackEntry(item.itemId).destination.id)
        }
    }

    @Test
    fun aCheckInNotificationsHomeIntentOpenedWhileTheAppRunsShowsTheStartTab() {
        val app = RuntimeEnvironment.getApplication()
        PrivacyDataSharedPrefs().setPrivacyConsentVersion(app.getString(ResourceIds.privacyConsentVersion))
        val main = launch()
        val navController = (main.get().supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment).navController
        // The screen shown: the top of the back stack under any sheet over it.
        fun screen() = navController.currentBackStack.value.lastOrNull { it.destination !is DialogFragmentNavigator.Destination }?.destination?.id
        val bottomBar = main.get().findViewById<BottomNavigationView>(R.id.bnv_main_bottom_bar)
        bottomBar.selectedItemId = ViewIds.myTrips
        waitOnScreen("my trips") { screen() == ViewIds.myTrips }

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildService(EwFcmListenerService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("sender@fcm").setData(mapOf("type" to "0", "contentTitle" to "Check-in ready", "message" to "Check in now")).build(),
        )
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val opens = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntents.last()
        // Tapped: the home intent reaches the running MainActivity (singleTask).
        main.newIntent(opens)
        waitOnScreen("the start tab") { screen() == ViewIds.bookingSearch }
        assertEquals(ViewIds.bookingSearch, bottomBar.selectedItemId)
    }

    @Test
    fun backOnTheSplashLeavesTheAppWithoutMainActivityOpeningAfterTheDelay() {
        StandInServer.ensureRunning()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        splash.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(splash.get().isFinishing)
        // Robolectric only records finish(); the system then destroys the activity.
        splash.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertNull(shadowOf(splash.get()).nextStartedActivity)
    }

    @Test
    fun aNotificationsLinkOpensItsScreenOnceAndARotationKeepsTheTabTheUserWentTo() {
        val app = RuntimeEnvironment.getApplication()
        PrivacyDataSharedPrefs().setPrivacyConsentVersion(app.getString(ResourceIds.privacyConsentVersion))
        StandInServer.ensureRunning()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildService(EwFcmListenerService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("sender@fcm").setData(mapOf("type" to "2", "contentTitle" to "Gate changed", "message" to "Now gate B12", "link" to "exampleapp://destination-list")).build(),
        )
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent).setup()
        val navController = { (main.get().supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment).navController }
        fun screen() = navController().currentBackStack.value.lastOrNull { it.destination !is DialogFragmentNavigator.Destination }?.destination?.id
        waitOnScreen("the destination list") { screen() == ViewIds.mimeTix }
        main.get().findViewById<BottomNavigationView>(R.id.bnv_main_bottom_bar).selectedItemId = ViewIds.myTrips
        waitOnScreen("my trips") { screen() == ViewIds.myTrips }

        // Rotated, the activity comes back with the notification's intent, whose link is not
        // followed again.
        main.recreate()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(ViewIds.myTrips, screen())
    }

    /** The launcher's splash, which after its delay starts MainActivity once and finishes; that MainActivity. */
    private fun launch(): ActivityController<MainActivity> {
        StandInServer.ensureRunning()
        assertTrue(RuntimeEnvironment.getApplication() is Renrilor)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        val home = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component?.className)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(splash.isFinishing)

        return Robolectric.buildActivity(MainActivity::class.java, home).setup()
            .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }
    }

    private fun collectTexts(view: View, into: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewRootForTest) collectTexts(view.semanticsOwner.unmergedRootSemanticsNode, into)
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), into)
    }

    private fun collectTexts(node: SemanticsNode, into: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { into += it.text }
        node.children.forEach { collectTexts(it, into) }
    }
}
