/*
 * Error and warning snackbar variants that share the sealed parent's fixed settings: short
 * duration, no action and no dismiss button. Each subtype supplies its own colour and icon
 * resource ids, and reads its message from the Context once, at construction.
 */
package app.bookingdetails.compose

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals
import app.resources.Colors
import app.resources.Drawables
import app.resources.ResourceIds

sealed class BaseSnackbarVisuals : SnackbarVisuals {
    /**
     * Typed Nothing?, so null is the only value any subtype can give here.
     */
    override val actionLabel: Nothing? = null
    override val duration: SnackbarDuration = SnackbarDuration.Short
    override val withDismissAction: Boolean = false

    abstract val colorRes: Int
    abstract val iconRes: Int

    class ErrorSnackbarVisuals(context: Context) : BaseSnackbarVisuals() {
        override val colorRes: Int = Colors.errorSnackbarColor
        override val iconRes: Int = Drawables.errorSnackbarIcon
        override val message: String = context.getString(ResourceIds.errorSnackbarMessage)
    }

    class WarningSnackbarVisuals(context: Context) : BaseSnackbarVisuals() {
        override val colorRes: Int = Colors.warningSnackbarColor
        override val iconRes: Int = Drawables.warningSnackbarIcon
        override val message: String = context.getString(ResourceIds.warningSnackbarMessage)
    }
}
