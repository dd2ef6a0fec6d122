package app.airport.selection

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.bravaren.v2.app.core.domain.model.Airport

/**
 * What the airport picker needs from its view model: the screen state and a call for each user
 * action and permission result.
 */
abstract class BaseViewModel : ViewModel() {

    /**
     * The transitions the state holder folds into the screen state.
     */
    abstract fun observeActions(): LiveData<SelectAirportAction>

    val uiState: LiveData<*>
        get() = observeActions()

    abstract fun observeTrackingState(): LiveData<SelectAirportState>

    abstract fun retryNearbyAirports()

    abstract fun onLocationPermissionResult(granted: Boolean)

    abstract fun onLocationAccessRequested(isPermanentlyDenied: Boolean)

    abstract fun loadAirports()

    abstract fun onSearchTextChanged(searchText: String)

    abstract fun onCloseClicked()

    abstract fun onAirportSelected(airport: Airport)

    abstract fun retryAirportSearch()
}
