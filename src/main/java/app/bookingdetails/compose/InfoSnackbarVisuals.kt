/*
 * Info snackbar with fixed settings (short duration, no action, no dismiss button) and no colour
 * or icon ids. Its message is read from the Context at construction.
 */
package app.bookingdetails.compose

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals
import app.resources.ResourceIds

class InfoSnackbarVisuals(context: Context) : SnackbarVisuals {
    override val actionLabel: Nothing? = null
    override val withDismissAction: Boolean = false
    override val duration: SnackbarDuration = SnackbarDuration.Short
    override val message: String = context.getString(ResourceIds.infoSnackbarMessage)
}
