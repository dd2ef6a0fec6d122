/*
 * Supplies a saved-state-aware ViewModel factory that builds a PackageSearchViewModel.
 * createFactory wraps the caller's SavedStateRegistryOwner and LiveDataRegistry in a
 * BookingSearchViewModelFactory. When the lifecycle library asks that factory for a model, create
 * pulls five keyed streams from the registry and casts each to a typed MutableLiveData of
 * Consumable values. It passes them on together with the SavedStateHandle and with services
 * fetched from static providers on each call. The registry is the only state the factory keeps.
 */
package app.booking.search

import app.core.network.Consumable
import androidx.lifecycle.MutableLiveData
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.core.network.LiveDataRegistry
import app.di.ServiceProvider
import app.di.UseCaseFactory
import app.featureflag.FeatureResolver
import app.flightsearch.LorroZaResultModel
import logging.LoggerFactory
import provider.ServiceLocator
import coroutines.DefaultDispatchers
import com.bravaren.v2.app.core.domain.model.Airport
import com.bravaren.v2.app.core.domain.model.PassengerSelection
import flights.UserInputCache

class ViewModelFactoryProvider : BookingSearchViewModelFactoryProvider {

    /**
     * defaultArgs is null, so on first creation the SavedStateHandle starts with no default
     * values. Later it holds only what the owner's registry restored.
     */
    override fun createFactory(
        owner: SavedStateRegistryOwner,
        streamProvider: LiveDataRegistry
    ): ViewModelProvider.Factory {
        // Each call returns a new factory, and every such factory shares the caller's registry.
        return BookingSearchViewModelFactory(
            owner = owner,
            defaultArgs = null,
            streamProvider = streamProvider
        )
    }

    /**
     * Only the registry is stored here. The owner and defaultArgs go to the base class, which
     * builds the SavedStateHandle passed to create.
     */
    class BookingSearchViewModelFactory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?,
        private val streamProvider: LiveDataRegistry
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        /**
         * key and modelClass are never read: every request yields a PackageSearchViewModel. The
         * final cast to T is unchecked, so callers must ask for that class or a supertype. The
         * MutableLiveData casts are checked at runtime for the class only, because the Consumable
         * type arguments are erased.
         */
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // Arguments are positional. Both airport streams share type Airport and both date
            // streams share LorroZaResultModel, so a swapped pair still compiles. Only
            // the string keys tell departure from arrival and outbound from return.
            @Suppress("UNCHECKED_CAST")
            return PackageSearchViewModel(
                handle,
                FeatureResolver(),
                streamProvider.getStream("depAirportClientId", Airport::class.java) as MutableLiveData<Consumable<Airport>>,
                streamProvider.getStream("arrAirportClientId", Airport::class.java) as MutableLiveData<Consumable<Airport>>,
                streamProvider.getStream("originFlightDateClientId", LorroZaResultModel::class.java) as MutableLiveData<Consumable<LorroZaResultModel>>,
                streamProvider.getStream("returnFlightDateClientId", LorroZaResultModel::class.java) as MutableLiveData<Consumable<LorroZaResultModel>>,
                streamProvider.getStream("passengersClientId", PassengerSelection::class.java) as MutableLiveData<Consumable<PassengerSelection>>,
                LoggerFactory.create(),
                ServiceProvider.createLastSearchesRepository(),
                ServiceLocator.getService(),
                UseCaseFactory.createAirportSelectionUseCase(),
                UseCaseFactory.createAirportLookup(),
                UserInputCache.DEFAULT.cache,
                DefaultDispatchers.INSTANCE
            ) as T
        }
    }
}
