package app.airport.selection

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import airport.lookup.NearbyAirportLookup
import app.core.network.AppForegroundState
import app.core.network.Consumable
import app.di.UseCaseFactory
import com.bravaren.v2.app.core.domain.model.Airport
import com.bravaren.v2.app.core.domain.model.FlightDirection
import logging.LoggerFactory
import provider.ServiceLocator
import usecase.LocationUseCase

class AirportSelectionFactoryProvider : AirportSelectionFactoryProviderContract {
    /**
     * Create a view model factory to be accessed by activities/fragments to get the view model
     * @param owner The saved state registry owner
     * @param selectedAirportStream The MutableLiveData instance that contains the selected airport to pass backs
     * @param airport The currently selected airport
     * @return A factory object to use to get a view model
     */
    override fun createFactory(
        owner: SavedStateRegistryOwner, selectedAirportStream: MutableLiveData<Consumable<Airport>>,
        airport: Airport?, direction: FlightDirection
    ): ViewModelProvider.Factory {
        return AirportSelectionViewModelFactory(owner, selectedAirportStream, airport, direction)
    }

    class AirportSelectionViewModelFactory : AbstractSavedStateViewModelFactory {
        private val selectedAirportStream: MutableLiveData<Consumable<Airport>>
        private val airport: Airport?
        private val direction: FlightDirection

        /**
         * Create an new instance of this class
         * @param owner The SavedStateRegistryOwner
         */
        constructor(
            owner: SavedStateRegistryOwner,
            selectedAirportStream: MutableLiveData<Consumable<Airport>>,
            airport: Airport?,
            direction: FlightDirection
        ) : super(owner, null) {
            this.selectedAirportStream = selectedAirportStream
            this.airport = airport
            this.direction = direction
        }

        /**
         * The key and modelClass are ignored, so this factory only serves SelectAirportViewModel.
         * The cast to T is unchecked, so asking for another class fails where the result is used.
         */
        protected override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>, handle: SavedStateHandle
        ): T {
            // ViewModelProvider calls create only when no view model is stored for the key. After
            // that, these dependencies and the airport and direction stay fixed for the view
            // model's lifetime.
            return SelectAirportViewModel(
                stateHandle = handle,
                selectedAirportStream = selectedAirportStream,
                getAirports = UseCaseFactory.createAirportLookup(),
                getCurrentLocationUseCase = LocationUseCase.create(),
                loadNearbyAirportsUseCase = NearbyAirportLookup.create(),
                trackingService = ServiceLocator.getService(),
                foregroundStateObservable = AppForegroundState.instance,
                logger = LoggerFactory.createLogger(),
                initialAirport = airport,
                direction = direction,
            ) as T
        }
    }
}
