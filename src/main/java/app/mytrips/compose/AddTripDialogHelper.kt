/*
 * Lets code holding a DialogFragment return an added trip's booking code under the TRIP_ADDED key
 * and then close the dialog, or open the app details settings screen.
 */
package app.mytrips.compose

import androidx.fragment.app.DialogFragment
import intents.createAppDetailsSettingsIntent
import app.navigation.util.setPreviousNavigationResult

class AddTripDialogHelper(private val fragment: DialogFragment) {
    fun notifyTripAdded(addedTripBookingCode: String) {
        fragment.setPreviousNavigationResult("TRIP_ADDED", addedTripBookingCode)
        fragment.dismiss()
    }

    fun openAppDetailsSettings() {
        val intent = createAppDetailsSettingsIntent()
        fragment.startActivity(intent)
    }
}
