/*
 * Carries out the airport picker's navigation requests for the hosting Fragment. It shows a dialog
 * that can send the user to the app's system settings page, and it closes the screen by hiding the
 * keyboard and then navigating up.
 */
package app.selectairport

import android.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.resources.ResourceIds
import intents.createAppDetailsSettingsIntent
import ui.keyboard.KeyboardHelper

class SelectAirportNavigator(private val fragment: Fragment) : SelectAirportNavigation {

	override fun showConfirmDialog() {
		AlertDialog.Builder(fragment.context)
			.setTitle(fragment.getString(ResourceIds.settingsDialogTitle))
			.setMessage(fragment.getString(ResourceIds.settingsDialogMessage))
			.setPositiveButton(fragment.getString(ResourceIds.openSettings)) { _, _ ->
				openSystemSettings()
			}
			.setNegativeButton(fragment.getString(ResourceIds.cancel), null)
			.setCancelable(true)
			.show()
    }

    override fun close() {
        // requireView throws IllegalStateException once the fragment has no view, so close must
        // run while the view still exists.
        hideKeyboard()
        fragment.findNavController().navigateUp()
    }

	private fun openSystemSettings() {
		val settingsIntent = createAppDetailsSettingsIntent()
		fragment.startActivity(settingsIntent)
	}

	private fun hideKeyboard() {
		KeyboardHelper.hideKeyboard(fragment.requireView())
	}
}
