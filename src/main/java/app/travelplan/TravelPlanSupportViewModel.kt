package app.travelplan

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.destination.ui.AddBookingContract
import app.travel.model.SupportAndContactUiState

/**
 * View model of the travel plan's support and contact screen as its fragment sees it.
 */
abstract class TravelPlanSupportViewModel : ViewModel(), AddBookingContract {

    abstract val state: LiveData<SupportAndContactUiState>

    /** The contact card was tapped. */
    abstract fun onContactClicked()

    /** The FAQ card was tapped. */
    abstract fun onFaqClicked()
}
