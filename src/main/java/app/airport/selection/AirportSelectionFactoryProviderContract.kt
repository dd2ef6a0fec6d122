package app.airport.selection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.core.network.Consumable
import com.bravaren.v2.app.core.domain.model.Airport
import com.bravaren.v2.app.core.domain.model.FlightDirection

/**
 * Gives the airport picker the factory of its view model; the chosen airport goes back through
 * [selectedAirportStream].
 */
interface AirportSelectionFactoryProviderContract {
    fun createFactory(
        owner: SavedStateRegistryOwner,
        selectedAirportStream: MutableLiveData<Consumable<Airport>>,
        airport: Airport?,
        direction: FlightDirection
    ): ViewModelProvider.Factory
}
