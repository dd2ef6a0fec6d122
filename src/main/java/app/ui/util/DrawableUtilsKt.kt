/*
 * Converts a drawable's intrinsic dimensions to a Compose Size and lazily builds one shared
 * main-thread Handler.
 */
package app.ui.util

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.geometry.Size
import kotlin.LazyThreadSafetyMode

internal fun Drawable.intrinsicSize(): Size {
    // If either dimension is negative, for example a width of -1, the result is Unspecified.
    return if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
        Size(width = intrinsicWidth.toFloat(), height = intrinsicHeight.toFloat())
    } else {
        Size.Unspecified
    }
}

/**
 * Initialization takes no lock.
 */
private val lazyMainHandler by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }

fun getMainHandler(): Handler = lazyMainHandler
