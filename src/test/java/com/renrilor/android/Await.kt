package com.renrilor.android

import android.os.Looper
import androidx.navigation.NavController
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [value] gives an answer, the server and the app's threads answering meanwhile. */
fun <T : Any> await(what: String, value: () -> T?): T {
    val until = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < until) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("no $what")
}

fun waitUntil(what: String, done: () -> Boolean) {
    await(what) { true.takeIf { done() } }
}

/**
 * As [waitUntil], for what a screen shows: the main looper's clock moves on meanwhile, so that its
 * frames (Compose, fragment transitions) are drawn.
 */
fun waitOnScreen(what: String, done: () -> Boolean) = drawUntil({ "no $what" }, done)

/** Waits, frames drawn meanwhile, until [destination] is the current destination. */
fun NavController.await(destination: Int) =
    drawUntil({ "stayed on ${currentDestination?.label ?: currentDestination?.id}" }) { currentDestination?.id == destination }

private fun drawUntil(failure: () -> String, done: () -> Boolean) {
    val until = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < until) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError(failure())
}
