package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.delay

/**
 * A Composable helper function to add a LifecycleObserver after an optional delay.
 *
 * @param observer The LifecycleObserver to add.
 * @param delayMillis The delay in milliseconds before adding the observer. Defaults to 0.
 */
@Composable
fun WithLifecycleObserver(
    observer: LifecycleObserver,
    delayMillis: Long = 0L
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Without a delay the observer is added right away.
    val hasDelayPassed = remember { mutableStateOf(delayMillis == 0L) }

    if (!hasDelayPassed.value) {
        // Keyed on Unit, so a later change of delayMillis does not restart the wait. Leaving
        // composition first cancels it, so the observer is never added.
        LaunchedEffect(Unit) {
            delay(delayMillis)
            hasDelayPassed.value = true // Mark that delay has passed
        }
    }

    if (hasDelayPassed.value) {
        // Add the observer only after the delay (if any) has passed.
        // This DisposableEffect will set up and remove the observer.
        DisposableEffect(lifecycleOwner) {
            lifecycleOwner.lifecycle.addObserver(observer)
            // Removed from the same owner when the owner changes or this leaves composition.
            LifecycleObserverDisposable(lifecycleOwner, observer)
        }
    }
}
