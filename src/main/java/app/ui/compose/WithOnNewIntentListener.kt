package app.ui.compose

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

@Composable
fun WithOnNewIntentListener(
    activity: ComponentActivity,
    listener: (Intent) -> Unit
) {
    // Keyed on activity, so a new activity drops the old listener and registers a fresh one.
    DisposableEffect(activity) {
        // One consumer instance, so that it can be removed again on dispose
        val consumer = IntentConsumer(listener)
        activity.addOnNewIntentListener(consumer)

        ListenerDisposable(activity = activity, consumer = consumer)
    }
}
