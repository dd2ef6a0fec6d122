/*
 * Drives the airport picker: it loads the airport list, lets the user filter it by search text,
 * and offers nearby airports based on the device location. Each input (UI callbacks, triggers, the
 * app's foreground state) is turned into a LiveData of SelectAirportAction, and all of them are
 * merged into the single stream returned by observeActions. A successful list load, when no
 * outbound origin is set, leads to a location-permission check. Granting permission then runs, in
 * order, location-settings resolution, current-location lookup and the nearby-airport query.
 * Selecting an airport publishes it to the shared selectedAirportStream before the close action is
 * emitted.
 */
package app.airport.selection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import airport.lookup.AirportLoadError
import airport.lookup.AirportLookup
import airport.lookup.NearbyAirportLookup
import airport.state.SearchResult
import app.account.model.Failure
import app.account.model.Success
import app.airport.selection.AirportSelectionTracker.ClusterAction
import app.airport.selection.AirportSelectionTracker.SearchError as ErrorType
import app.airport.selection.SelectAirportAction.CheckLocationPermission
import app.airport.selection.SelectAirportAction.ClearFilteredAirports
import app.airport.selection.SelectAirportAction.FilteredAirportsError
import app.airport.selection.SelectAirportAction.NavigateClose
import app.airport.selection.SelectAirportAction.NearbyAirportsError
import app.airport.selection.SelectAirportAction.NearbyAirportsLoaded
import app.airport.selection.SelectAirportAction.NearbyAirportsLoading
import app.airport.selection.SelectAirportAction.RequestLocationPermission
import app.airport.selection.SelectAirportAction.ResetNearbyAirports
import app.airport.selection.SelectAirportAction.SearchAirports
import app.airport.selection.SelectAirportAction.SetNearbyAirportsAvailable
import app.airport.selection.SelectAirportAction.ShowOpenSettingsDialog
import app.airport.selection.SelectAirportAction.UpdateLocationSettings
import app.jalnomex.AirportErrorType
import app.jalnomex.AirportsResult
import app.core.network.AppForegroundState
import app.core.network.Consumable
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import app.airport.selection.SelectAirportAction as StateAction
import app.livedata.EventTrigger
import app.livedata.filterCurrentValue
import app.livedata.filterNotNull
import app.livedata.mapNotNull
import app.livedata.merge
import app.livedata.onEach
import logging.Logger
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackErrorWith
import app.tracking2.trackScreenWith
import com.bravaren.v2.app.core.domain.model.Airport
import com.bravaren.v2.app.core.domain.model.FlightDirection
import com.bravaren.v2.feature.selectairport.domain.usecase.ResolvableLocationApiException
import usecase.LocationUseCase

/**
 * selectedAirportStream is owned by the caller and only written here, once per selection, wrapped
 * in a Consumable.
 */
class SelectAirportViewModel(
    stateHandle: SavedStateHandle,
    private val selectedAirportStream: MutableLiveData<Consumable<Airport>>,
    private val getAirports: AirportLookup,
    private val getCurrentLocationUseCase: LocationUseCase,
    private val loadNearbyAirportsUseCase: NearbyAirportLookup,
    private val trackingService: AnalyticsTracker,
    foregroundStateObservable: AppForegroundState,
    logger: Logger,
    initialAirport: Airport?,
    direction: FlightDirection,
) : BaseViewModel(), AddBookingContract {

    private val tracker = AirportSelectionTracker(direction)
    private val stateHolder = ParcelableStateHolder(
        SelectAirportState(flightDirection = direction),
        this,
        logger,
        stateHandle,
    )
    /**
     * Holds the deduplicated result of the last successful load and is cleared and refilled on
     * each success. Searches made before the first success filter an empty list.
     */
    private val allAirports = mutableListOf<Airport>()
    /**
     * Fixed at construction. It is true only for OUTBOUND with no initial airport or an empty
     * code, and it gates the location-permission flow below.
     */
    private val isOriginMissing = direction == FlightDirection.OUTBOUND &&
            (initialAirport == null || initialAirport.threeLetterCode.isEmpty())

    private val loadAirportsTrigger = EventTrigger()
    private val airportSelection = MutableLiveData<Airport?>()
    private val searchText = MutableLiveData<String>()
    private val closeTrigger = EventTrigger()
    private val retryFilteredTrigger = EventTrigger()
    private val nearbyRetryTrigger = EventTrigger()
    private val locationPermissionResult = MutableLiveData<Boolean>()
    private val locationAccessRequest = MutableLiveData<Boolean?>()

    /**
     * Because of switchMap, each trigger starts a fresh load and stops forwarding actions from the
     * previous one. ClearFilteredAirports is emitted first so stale results are dropped while the
     * lookup runs.
     */
    private val filteredAirportsResource: LiveData<StateAction> =
        loadAirportsTrigger.switchMap {
            stateHolder.launchLiveData(this) {
                emit(ClearFilteredAirports)
                val result = getAirports.lookupAirports(initialAirport, direction)

                when (result) {
                    is AirportsResult.Success -> {
                        allAirports.clear()

                        // Sorting before distinctBy decides which duplicate survives, since
                        // distinctBy keeps the first entry per code. For two "ABC" entries named
                        // "Zeta" and "Alpha", "Zeta" comes first in descending order and is kept.
                        val sortedAirports = result.airports.filterIsInstance<Airport>().sortedByDescending { it.name }
                        val nonDuplicateAirports = sortedAirports.distinctBy {
                            it.threeLetterCode
                        }

                        allAirports.addAll(nonDuplicateAirports)

                        emit(SearchAirports(allAirports))
                    }
                    is AirportsResult.Error -> emit(FilteredAirportsError(result.error))
                }
            }
        }

    /**
     * Re-evaluates the latest load action at three moments: when a load finishes, when nearby
     * retry is requested, and each time the app reports being in the foreground (only true values
     * pass). mapNotNull drops the last two if no load has produced an action yet.
     */
    private val permissionActions = merge(
        filteredAirportsResource,
        nearbyRetryTrigger.mapNotNull { filteredAirportsResource.value },
        (foregroundStateObservable.liveForeground as LiveData<Boolean?>)
            .filterCurrentValue { it == true }
            .mapNotNull { filteredAirportsResource.value }
    ).map { lastAction ->
        // Only ask for the location permission when no origin airport is set and the airport list was loaded
        if (isOriginMissing && lastAction is SearchAirports) {
            // Asked again on every foreground return and retry, so a permission granted in system
            // settings is picked up.
            CheckLocationPermission
        } else {
            // Sent for any other case, including ClearFilteredAirports and load errors, so nearby
            // results never outlive a reload or a present origin.
            ResetNearbyAirports
        }
    }

    /**
     * Only non-null permission results start a run, and switchMap stops forwarding the actions of
     * any earlier run.
     */
    private val nearbyAirports: LiveData<StateAction> =
        locationPermissionResult.filterNotNull().switchMap { permissionGranted ->
            stateHolder.launchLiveData(this) {
                // A denial does not load anything; it only marks the nearby section as available,
                // then returns so no location call is made.
                if (!permissionGranted) {
                    emit(SetNearbyAirportsAvailable(available = true))
                    return@launchLiveData
                }

                // The steps run in sequence. Settings resolution, then NearbyAirportsLoading, then
                // the location, then the lookup. The first Failure is carried through unchanged,
                // so later steps are skipped.
                val nearbyAirports = when (
                    val locationSettingsChangeResult = getCurrentLocationUseCase.resolveLocationSettings()
                ) {
                    is Success -> {
                        emit(NearbyAirportsLoading)

                        when (val result = getCurrentLocationUseCase.getCurrentLocation()) {
                            is Success -> loadNearbyAirportsUseCase.findNearbyAirports(
                                latitude = result.value.latitude,
                                longitude = result.value.longitude,
                            )
                            is Failure -> result
                        }
                    }
                    is Failure -> locationSettingsChangeResult
                }

                // Loaded airports are ordered nearest first, e.g. distances 40.0 and 12.5 come out
                // as 12.5, 40.0.
                when (nearbyAirports) {
                    is Success -> emit(
                        NearbyAirportsLoaded(nearbyAirports.value.sortedBy { it.distanceInKm })
                    )
                    is Failure -> when (val error = nearbyAirports.value) {
                        is AirportLoadError -> emit(NearbyAirportsError(error))
                        is Unit -> emit(NearbyAirportsError(AirportLoadError.GENERIC))
                        is ResolvableLocationApiException -> {
                            if (error.isResolutionRequired && error.resolution != null) {
                                emit(UpdateLocationSettings(error.resolution))
                            } else {
                                // the location can't be resolved -> reset the nearby airports
                                emit(ResetNearbyAirports)
                            }
                        }
                    }
                }
            }
        }

    /**
     * The source is only set through onLocationAccessRequested with a non-null Boolean, so the !!
     * holds for every emitted value.
     */
    private val locationAccessActions: LiveData<StateAction> =
        locationAccessRequest.map { isPermanentlyDenied ->
            if (isPermanentlyDenied!!) {
                ShowOpenSettingsDialog
            } else {
                RequestLocationPermission
            }
        }

    /**
     * Each text change re-filters whatever allAirports holds at that moment; a later reload does
     * not re-run the last search.
     */
    private val searchActions: LiveData<StateAction> = searchText
        .map { SearchAirports(allAirports, it) }

    /**
     * The shared stream is written before NavigateClose reaches observers, so the receiver already
     * has the airport when the screen closes.
     */
    private val selectionActions: LiveData<StateAction> = airportSelection
        .map { airport ->
            selectedAirportStream.value = Consumable(airport!!)
            NavigateClose
        }

    /**
     * Emits no action of its own. It restarts the load, whose actions arrive through
     * filteredAirportsResource.
     */
    private val filteredErrorActions: LiveData<StateAction> = retryFilteredTrigger
        .mapNotNull { loadAirportsTrigger.trigger(); null }

    /**
     * filteredAirportsResource also feeds permissionActions, so every load action is followed by a
     * CheckLocationPermission or ResetNearbyAirports.
     */
    private val actions = merge(
        filteredAirportsResource,
        searchActions,
        selectionActions,
        filteredErrorActions,
        permissionActions,
        nearbyAirports,
        locationAccessActions,
        closeTrigger.map { NavigateClose },
    )

    /**
     * Starts the first load at construction, so the screen does not need to call loadAirports
     * itself.
     */
    init {
        loadAirportsTrigger.trigger()
        trackScreenWith(trackingService, tracker)
    }

    /**
     * distinctUntilChanged keeps an unchanged state from being tracked twice.
     */
    private val trackingState = stateHolder.stateLiveData
        .distinctUntilChanged()
        .onEach { value -> handleTracking(value) }

    /**
     * Only an empty successful search result is tracked, with its highlighting. Errors and
     * non-empty results add nothing here.
     */
    private fun handleTracking(state: SelectAirportState) {
        (state.filteredAirportsResource as? SearchResult.Success)?.let { result ->
            if (result.list.isEmpty()) {
                trackErrorWith(
                    trackingService,
                    tracker,
                    ErrorType.NoAirportsFound(result.highlighting)
                )
            }
        }
    }

    override fun observeTrackingState(): LiveData<SelectAirportState> = trackingState

    override fun retryNearbyAirports() {
        nearbyRetryTrigger.trigger()
    }

    override fun onLocationPermissionResult(granted: Boolean) {
        locationPermissionResult.value = granted
    }

    override fun onLocationAccessRequested(isPermanentlyDenied: Boolean) {
        locationAccessRequest.value = isPermanentlyDenied
    }

    override fun loadAirports() {
        loadAirportsTrigger.trigger()
    }

    override fun onSearchTextChanged(searchText: String) {
        this.searchText.value = searchText
    }

    override fun onCloseClicked() {
        closeTrigger.trigger()
    }

    /**
     * Cluster selections are tracked before the selection is published, so the tracking call
     * precedes the close.
     */
    override fun onAirportSelected(airport: Airport) {
        if (airport.isCluster) {
            trackActionWith(trackingService, tracker, ClusterAction.CLUSTER_SELECTED)
        }
        airportSelection.value = airport
    }

    override fun observeActions(): LiveData<StateAction> = actions as LiveData<StateAction>

    override fun retryAirportSearch() {
        retryFilteredTrigger.trigger()
    }
}
