package statusbar

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

/**
 * Status bar settings that a screen applies from inside its composition.
 */
object AppTheme {
    /**
     * The status bar of the window that shows this composition; it is remembered per view.
     */
    @Composable
    fun rememberStatusBar(): StatusBar {
        val view = LocalView.current
        return remember(view) {
            StatusBar(StatusBarAppearanceController(view, view.context.findWindow()))
        }
    }
}

class StatusBar(private val appearance: WindowAppearance) {
    /**
     * True draws dark icons, for content with a light background behind the status bar; false
     * draws light icons.
     */
    fun setDarkContent(darkContent: Boolean) {
        appearance.setLightStatusBars(darkContent)
    }
}

/**
 * The window of the activity this context belongs to, unwrapping context wrappers; null when the
 * context belongs to no activity.
 */
private fun Context.findWindow(): Window? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context.window
        context = context.baseContext
    }
    return null
}
