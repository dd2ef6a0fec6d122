package com.renrilor.android

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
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
import java.time.Duration

/**
 * The app's start as the launcher runs it: the application class from the manifest, the splash
 * screen, and after its delay MainActivity, which on a first start asks for the privacy consent.
 * Prints the texts on screen (the README's start command runs this test).
 */
@RunWith(AppTestRunner::class)
class AppStartTest {

    @Test
    fun launcherOpensSplashThenConsentOnFirstStart() {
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
        // A first start has no privacy consent stored yet: MainActivity asks for it before any tab.
        assertEquals(ViewIds.privacyConsent, navHost.navController.currentDestination?.id)

        val texts = mutableListOf<String>()
        collectTexts(main.window.decorView, texts)
        println("Screen of ${main.javaClass.simpleName}:\n" + texts.joinToString("\n") { "  $it" })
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
