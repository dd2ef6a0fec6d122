package app.booking.search

import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.core.network.LiveDataRegistry

/**
 * Gives the booking search screen the factory of its view model; the streams carry the picker
 * results back to the form.
 */
interface BookingSearchViewModelFactoryProvider {
    fun createFactory(
        owner: SavedStateRegistryOwner,
        streamProvider: LiveDataRegistry
    ): ViewModelProvider.Factory
}
