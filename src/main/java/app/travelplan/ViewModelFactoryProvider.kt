package app.travelplan

import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Builds the factory of the travel plan view model for one booking.
 */
interface ViewModelFactoryProvider {
    fun createFactory(
        owner: SavedStateRegistryOwner,
        bookingCode: String,
        bookingType: String
    ): ViewModelProvider.Factory
}
