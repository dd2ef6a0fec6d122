/*
 * Returned from a Compose DisposableEffect so that, when the effect leaves composition or its key
 * changes, the given consumer is removed from the activity's new-intent listeners.
 */
package app.ui.compose

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.util.Consumer

class ListenerDisposable(
    private val activity: ComponentActivity,
    private val consumer: Consumer<Intent>
) : DisposableEffectResult {
    override fun dispose() {
        activity.removeOnNewIntentListener(consumer)
    }
}
