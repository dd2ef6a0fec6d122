/*
 * Builds the ViewModelProvider.Factory for the passenger screen, carrying the starting counts and
 * the shared selection stream into each SelectPassengersViewModel it creates. createFactory passes
 * a null bundle, so there are no default arguments. The saved-state base class supplies a
 * SavedStateHandle tied to the owner's registry.
 */
package passengers

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.core.network.Consumable
import com.bravaren.v2.app.core.domain.model.PassengerSelection
import logging.LoggerFactory
import provider.ServiceLocator

class PassengersViewModelFactories : PassengersViewModelFactoryProvider {
    override fun createFactory(
        owner: SavedStateRegistryOwner,
        selectedPassengersStream: MutableLiveData<Consumable<PassengerSelection>>,
        passengerAdults: Int,
        passengerChildren: Int,
        passengerInfants: Int,
    ): ViewModelProvider.Factory = PassengersViewModelFactory(
        owner,
        null,
        selectedPassengersStream,
        passengerAdults,
        passengerChildren,
        passengerInfants,
    )

    class PassengersViewModelFactory(
        owner: SavedStateRegistryOwner,
        bundle: Bundle?,
        private val selectedPassengersStream: MutableLiveData<Consumable<PassengerSelection>>,
        private val passengerAdults: Int,
        private val passengerChildren: Int,
        private val passengerInfants: Int,
    ) : AbstractSavedStateViewModelFactory(owner, bundle) {
        // key and modelClass are ignored, so every call builds a SelectPassengersViewModel and the
        // factory suits only requests for that class. A logger and a ServiceLocator service are
        // fetched on each call.
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            // Type erasure keeps the cast to T from being checked here, hence the suppression.
            @Suppress("UNCHECKED_CAST")
            return SelectPassengersViewModel(
                handle,
                LoggerFactory.createLogger(),
                ServiceLocator.getService(),
                selectedPassengersStream,
                passengerAdults,
                passengerChildren,
                passengerInfants,
            ) as T
        }
    }
}
