/*
 * Implements the add-trip actions for a dialog fragment: it opens the account-link screen through
 * the hosting activity, and on success it posts a "TRIP_ADDED" result to the previous destination
 * before dismissing itself.
 */
package mytrips.navigation

import androidx.fragment.app.DialogFragment
import app.navigation.util.setPreviousNavigationResult
import intents.createAccountLinkIntent

class AddTripDialogActions(private val fragment: DialogFragment) : AddTripActions {
    override fun openGroupBookingWebView() {
        fragment.requireActivity().startActivity(createAccountLinkIntent())
    }

    override fun finishWithTripAdded(addedTripBookingCode: String) {
        fragment.setPreviousNavigationResult("TRIP_ADDED", addedTripBookingCode)
        fragment.setPreviousNavigationResult("TRIP_ADDED", "")
        fragment.dismiss()
    }
}
