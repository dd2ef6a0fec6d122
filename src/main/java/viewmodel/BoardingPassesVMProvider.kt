package viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Gives the boarding pass overview its view model factory; [upcomingTrigger] (the syncAccountBookings argument) decides whether
 * the account's bookings are synced too.
 */
interface BoardingPassesVMProvider {
    fun createFactory(owner: SavedStateRegistryOwner, upcomingTrigger: Boolean): ViewModelProvider.Factory
}
