package com.renrilor.android

import android.os.Looper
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
