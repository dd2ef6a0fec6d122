/*
 * Sets status bar icon appearance through a WindowInsetsControllerCompat built from the window and
 * view; with a null window the controller is null and setLightStatusBars does nothing.
 */
package statusbar

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

class StatusBarAppearanceController (
    private val view: View,
    private val window: Window?,
) : WindowAppearance {

    private val insetsController: WindowInsetsControllerCompat? =
        window?.let { WindowCompat.getInsetsController(it, view) }

    override fun setLightStatusBars(lightStatusBars: Boolean) {
        insetsController?.setAppearanceLightStatusBars(lightStatusBars)
    }
}
