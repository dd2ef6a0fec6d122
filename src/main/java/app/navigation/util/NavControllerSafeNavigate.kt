/*
 * Wraps three NavController.navigate overloads, by destination id, by deep link and by
 * NavDirections, so that an IllegalArgumentException thrown by navigation is swallowed and the
 * call simply does nothing. Exceptions of any other type still propagate to the caller.
 */
package app.navigation.util

import android.net.Uri
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions

fun NavController.navigateSafelyById(@IdRes resId: Int, args: Bundle?, navOptions: NavOptions?) {
    try {
        navigate(resId, args, navOptions)
    } catch (e: IllegalArgumentException) {
        // ignored
    }
}

fun NavController.navigateSafelyByUri(deepLink: Uri, navOptions: NavOptions?) {
    try {
        navigate(deepLink, navOptions)
    } catch (e: IllegalArgumentException) {
        // ignored
    }
}

/**
 * navOptions defaults to null, so callers may pass only the directions.
 */
fun NavController.navigateSafelyByDirections(directions: NavDirections, navOptions: NavOptions? = null) {
    try {
        navigate(directions, navOptions)
    } catch (e: IllegalArgumentException) {
        // ignored
    }
}
