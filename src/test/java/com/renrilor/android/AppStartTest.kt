package com.renrilor.android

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
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.RuntimeEnvironment
import app.resources.ViewIds
import com.bravaren.v1.ui.activity.MainActivity
import com.bravaren.v1.ui.activity.SplashScreenActivity
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The app's start as the launcher runs it: the application class from the manifest, the splash
 * screen, and after its delay MainActivity on its start tab (the privacy consent over it on a first
 * start), then each tab of the bottom bar.
 * Prints the texts on screen and writes a PNG of it (the README's start command runs this test).
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun launcherOpensSplashThenMainActivityOnItsStartTab() {
        StandInServer.ensureRunning()
        assertTrue(RuntimeEnvironment.getApplication() is Renrilor)

        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        val home = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component?.className)
        assertTrue(splash.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, home).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val navHost = main.supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment
        val navController = navHost.navController
        // A first start has no privacy consent stored yet: MainActivity asks for it over its start tab.
        assertEquals(ViewIds.privacyConsent, navController.currentDestination?.id)
        assertEquals(ViewIds.bookingSearch, navController.graph.startDestinationId)

        val screen = main.window.decorView
        val png = File("target/start-screen.png")
        Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888).also { screen.draw(Canvas(it)) }
            .compress(Bitmap.CompressFormat.PNG, 100, png.outputStream())

        val texts = mutableListOf<String>()
        collectTexts(main.window.decorView, texts)
        println("Screen of ${main.javaClass.simpleName} (${png.path}):\n" + texts.joinToString("\n") { "  $it" })

        // Each tab of the bottom bar opens its screen (which may open another over it, as my trips
        // does for an unread important message).
        val bottomBar = main.findViewById<BottomNavigationView>(R.id.bnv_main_bottom_bar)
        for (item in bottomBar.menu.children.toList()) {
            bottomBar.selectedItemId = item.itemId
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            assertEquals(item.title.toString(), item.itemId, navController.getBackStackEntry(item.itemId).destination.id)
        }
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
