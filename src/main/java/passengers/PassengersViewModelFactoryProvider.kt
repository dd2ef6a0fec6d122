package passengers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.core.network.Consumable
import com.bravaren.v2.app.core.domain.model.PassengerSelection

/**
 * Gives the passenger picker the factory of its view model; the confirmed selection goes back
 * through [selectedPassengersStream].
 */
interface PassengersViewModelFactoryProvider {
    fun createFactory(
        owner: SavedStateRegistryOwner,
        selectedPassengersStream: MutableLiveData<Consumable<PassengerSelection>>,
        passengerAdults: Int,
        passengerChildren: Int,
        passengerInfants: Int,
    ): ViewModelProvider.Factory
}
