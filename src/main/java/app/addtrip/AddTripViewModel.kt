package app.addtrip

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

/**
 * The add-trip sheet's view model: the form state and what the form reports.
 */
abstract class AddTripViewModel : ViewModel() {
    abstract val state: LiveData<AddTripState>

    abstract fun onBookingCodeChanged(bookingCode: String)
    abstract fun onLastNameChanged(lastName: String)
    abstract fun onBookingCodeTooltipIconClicked()
    abstract fun onBookingCodeTooltipDismissed()
    abstract fun onLastNameTooltipIconClicked()
    abstract fun onLastNameTooltipDismissed()
    abstract fun onGroupBookingErrorMessageClicked()

    /**
     * Looks the booking up with the entered code and last name.
     */
    abstract fun onAddTripClicked()
}
