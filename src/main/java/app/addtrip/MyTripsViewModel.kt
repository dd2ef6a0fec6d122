package app.addtrip

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.bookingdetails.compose.MenuEvent
import app.travel2.MyTripsState
import app.travel2.QuickActionType
import app.travel2.Trip

/**
 * The my-trips screen's view model as MyTripsFragment sees it. The fragment registers it as a
 * lifecycle observer, so the implementation reloads on start.
 */
abstract class MyTripsViewModel : ViewModel(), DefaultLifecycleObserver {
    abstract fun getTripsState(): LiveData<MyTripsState>
    abstract fun onRefresh()
    abstract fun onAppConfigAvailable()
    abstract fun onErrorTooltipDismissed()
    abstract fun onAddTripClicked()
    abstract fun onTripSelected(trip: Trip)
    abstract fun onLoginClicked()
    abstract fun onErrorClicked()
    abstract fun onMenuItemClicked(menuItemAction: MenuEvent, trip: Trip)
    abstract fun onQuickActionClicked(trip: Trip, action: QuickActionType, index: Int)
    abstract fun onTravelPlanClicked(trip: Trip)
    abstract fun openBooking(bookingCode: String)
}
