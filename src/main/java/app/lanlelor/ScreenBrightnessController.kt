/*
 * Reads and overrides the window's screen brightness for the given activity.
 */
package app.lanlelor

import android.app.Activity

class ScreenBrightnessController(activity: Activity) {

    private val window = activity.window

    var brightness: Float
        get() = window.attributes.screenBrightness
        set(screenBrightness) {
            // The attributes must be assigned back to the window, because changing the fetched
            // copy alone does not apply the new brightness.
            val attributes = window.attributes
            attributes.screenBrightness = screenBrightness
            window.attributes = attributes
        }

    companion object
}
