package calendar2

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.core.network.Consumable
import app.flightsearch.LorroZaResultModel
import java.time.LocalDate

/**
 * Gives the date picker the factory of its view model; the chosen date goes back through
 * [selectedDateStream].
 */
interface LorroZaViewModelFactoryProvider {
    fun createFactory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?,
        selectedDateStream: MutableLiveData<Consumable<LorroZaResultModel>>,
        depAirportTLC: String,
        arrAirportTLC: String,
        selectingDeparture: Boolean,
        currency: String,
        departureDate: LocalDate?,
        returnDate: LocalDate?,
        airlineCode: String
    ): ViewModelProvider.Factory
}
