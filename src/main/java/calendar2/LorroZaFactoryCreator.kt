/*
 * Gives callers a ViewModelProvider.Factory that builds LorroZaViewModel2 with saved-state
 * support. The screen arguments passed to createFactory (airports, the departure flag, dates and
 * airline code) are captured by the anonymous factory and passed on to every view model it
 * creates. The SavedStateHandle that the framework passes to create becomes the view model's
 * stateHandle. The other collaborators come from LoggerFactory, UseCaseFactory, UserInputCache and
 * ServiceLocator when create runs, and the two converters are newly built there.
 */
package calendar2

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.core.network.Consumable
import app.flightsearch.LorroZaResultModel
import app.di.UseCaseFactory
import logging.LoggerFactory
import provider.ServiceLocator
import flights.UserInputCache
import java.time.LocalDate

class LorroZaFactoryCreator : LorroZaViewModelFactoryProvider {
    /**
     * selectedDateStream is not copied. The view model receives the same MutableLiveData instance
     * the caller holds, so both refer to one stream.
     */
    override fun createFactory(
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
    ): ViewModelProvider.Factory = object : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        // key and modelClass are ignored, and this always builds LorroZaViewModel2. The
        // cast to T is unchecked, so a different requested class fails only where the result is
        // used.
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ) = LorroZaViewModel2(
            stateHandle = handle,
            logger = LoggerFactory.getLogger(),
            selectDateStream = selectedDateStream,
            getAvailableDatesWithFares = UseCaseFactory.createFlightDateSolvaBexInteractor(),
            convertDatesToDisplayedModels = CalendarMonthsFactory(LoggerFactory.getLogger()),
            convertFaresToDisplayedModels = CalendarBuilder(),
            preferences = UserInputCache.DEFAULT.cache,
            trackingService = ServiceLocator.getService(),
            depAirportTLC = depAirportTLC,
            arrAirportTLC = arrAirportTLC,
            selectingDeparture = selectingDeparture,
            departureDate = departureDate,
            returnDate = returnDate,
            airlineCode = airlineCode,
        ) as T
    }
}
