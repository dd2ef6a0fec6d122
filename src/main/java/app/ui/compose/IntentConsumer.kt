/*
 * Adapts a Kotlin function to the AndroidX Consumer interface and passes each received Intent to
 * it.
 */
package app.ui.compose

import android.content.Intent
import androidx.core.util.Consumer

internal class IntentConsumer(
    private val function: (Intent) -> Unit
) : Consumer<Intent> {
    override fun accept(intent: Intent) {
        function(intent)
    }
}
