/*
 * Drives a trips list screen: each user callback or lifecycle event pushes a value into its own
 * trigger or LiveData field, and uiStateLiveData merges them all into one stream of StateUpdate
 * values for the screen to observe. Trip data comes from fetchMyTrips.trips, collected on the IO
 * dispatcher, and becomes either a cleared state or a booking state, while reload and refresh
 * requests only toggle sync on fetchMyTrips through loadTripsLiveData. The MyTripsState kept in
 * tripsStateHolder is read by toTripsUiState, onAppConfigAvailable and the companion helpers to
 * decide whether errors show and whether a reload is needed. Calendar export and trip removal run
 * as coroutines in viewModelScope on the IO dispatcher.
 */
package app.addtrip

import app.auth.UserSession
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.booking.removal.BookingRemover
import app.bookingdetails.calendar.BookingCalendarSync as CalendarExport
import coroutines.CoroutineDispatchers
import coroutines.DefaultDispatchers
import app.network.toUiError
import app.flight.status.ErrorInfo
import app.flight.status.ErrorState
import app.importantmessage.ImportantMessageRepository
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.livedata.EventTrigger
import app.livedata.SingleLiveEvent
import app.livedata.combineLatest
import app.livedata.merge
import logging.Logger2
import app.bookingdetails.compose.MenuEvent
import importantmessage.ImportantMessage as ImportantMessage2
import importantmessage.navigation.toNavigationData
import app.booking.ui.MyTripsTracker
import app.account.model.Failure
import app.account.model.Success
import app.destination.ui.ParcelableStateHolder
import app.destination.ui.AddBookingContract
import app.flightinfo.ResultStatus
import app.tracking2.AnalyticsTracker as BookingTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith
import app.travel2.MyTripsData
import app.travel2.MyTripsState
import app.travel2.QuickActionType
import app.travel2.Trip
import app.travel2.UpcomingTripUiModel
import app.mytrips.MessageComparators as FetchMyTrips
import app.mytrips.FetchMyTripsState
import app.mytrips2.ErrorState as SyncStatus

/**
 * Serves both the screen contract and AddBookingContract, whose openBooking lets a caller open a
 * trip's details by booking code alone; the dispatcher parameter defaults to
 * DefaultDispatchers.INSTANCE and can be replaced by callers.
 */
class MyTripsViewModelImpl(
    stateHandle: SavedStateHandle,
    private val fetchMyTrips: FetchMyTrips,
    private val importantMessageRepository: ImportantMessageRepository,
    accountRepository: UserSession,
    private val logger: Logger2,
    private val trackingService: BookingTracker,
    private val addBookingToCalendarUseCase: CalendarExport,
    private val removeBookingUseCase: BookingRemover,
    coroutineDispatchersProvider: CoroutineDispatchers =
        DefaultDispatchers.INSTANCE,
) : MyTripsViewModel(), AddBookingContract {
    private val dispatchers = coroutineDispatchersProvider

    // Tags to perform some actions in the VM
    private val refreshTag = EventTrigger()
    /**
     * Reload forces a sync and fires on every onStart, while refreshTag asks for an unforced sync.
     */
    private val reloadTag = EventTrigger()
    /**
     * Fired only by onAppConfigAvailable, and the only path that passes addLoadingItem = true and
     * so may emit resetSelection before sync is enabled.
     */
    private val appConfigIsAvailableTag = EventTrigger()
    /**
     * Mapped to setUserLoggedIn in the merged stream, and its current value is also read directly
     * by toTripsUiState.
     */
    private val loginStateLiveData = accountRepository.getLoginStateLiveData()
    private val errorTooltipDismissTag =
        EventTrigger()
    private val addTripTag =
        EventTrigger()
    /**
     * Callers only post non-null trips here, as they do to checkInTag, boardingPassTag and
     * irregularLiveData; the !! calls in uiStateLiveData rely on that.
     */
    private val tripSelectedLiveData = MutableLiveData<Trip?>()
    private val loginTag = EventTrigger()
    private val checkInTag =
        MutableLiveData<Trip?>()
    private val errorClickTag = EventTrigger()
    private val boardingPassTag =
        MutableLiveData<Trip?>()
    private val irregularLiveData =
        MutableLiveData<Trip?>()
    /**
     * Carries the index of the important message to open rather than a trip; onQuickActionClicked
     * posts 0 when no index can be found.
     */
    private val importantMessageLiveData =
        MutableLiveData<Int?>()
    private val travelPlanTag =
        SingleLiveEvent<Trip>()
    /**
     * Set with setValue from the collector launched in onCreate, which runs on the main dispatcher
     * of viewModelScope, unlike the other fields here, which are posted.
     */
    private val importantMessageDialogTag =
        MutableLiveData<ImportantMessage2?>()
    /**
     * Filled by openBooking, resolved against the trips in selectedTripLiveData, and cleared by
     * loadTripDetails once the matching trip is found.
     */
    private val selectedBookingCodeTag =
        SingleLiveEvent<String>()
    private val shareTripTag =
        SingleLiveEvent<Trip?>()
    private val addToCalendarTag =
        SingleLiveEvent<ResultStatus?>()

    /**
     * Re-runs whenever either the trips or the selected code changes. An upcoming match wins over
     * a past one: if code X appears in both lists the upcoming trip is returned, and if it appears
     * in neither the result is null and no details open.
     */
    private val selectedTripLiveData = combineLatest(
        fetchMyTrips.trips.asLiveData(
            viewModelScope.coroutineContext + dispatchers.ioDispatcher(),
        ),
        selectedBookingCodeTag,
    ) { tripsState: FetchMyTripsState, bookingCode: String? ->
        // The booking code may belong to an upcoming or to a past trip
        val upcoming = tripsState.upcomingTrips.firstOrNull {
            it.bookingCode == bookingCode
        }
        // Recent trips arrive in groups, so the groups are flattened before the search.
        val past = tripsState.recentTrips
            .flatMap { it.trips }
            .firstOrNull { it.bookingCode == bookingCode }
        listOf(upcoming, past).filterNotNull().firstOrNull()
    }
    private val coroutineErrorTag = EventTrigger()
    private val booking = MyTripsTracker()

    /**
     * The trips state survives process death through the SavedStateHandle. Its initial value is
     * MyTripsData.EmptyData.
     */
    private val tripsStateHolder = ParcelableStateHolder(
        MyTripsState(MyTripsData.EmptyData),
        this,
        logger,
        stateHandle,
    )

    /**
     * Every branch maps one input to a StateUpdate, except the switchMap branches, which pass on
     * whatever their createLiveData block emits, so observers receive Any? values. Trip changes
     * are turned into a UI state by toTripsUiState on the IO dispatcher.
     */
    private val uiStateLiveData: LiveData<Any?> =
        merge(
            fetchMyTrips.trips
                .map { tripsState -> toTripsUiState(tripsState) }
                .asLiveData(
                    viewModelScope.coroutineContext + dispatchers.ioDispatcher(),
                ),
            refreshTag.switchMap {
                // Refresh keeps sync unforced and emits no loading item.
                loadTripsLiveData(force = false, addLoadingItem = false)
            },
            reloadTag.switchMap {
                loadTripsLiveData(force = true, addLoadingItem = false)
            },
            appConfigIsAvailableTag.switchMap {
                // App config availability forces sync and may first emit resetSelection.
                loadTripsLiveData(force = true, addLoadingItem = true)
            },
            loginStateLiveData.map { isLoggedIn ->
                StateUpdate.setUserLoggedIn(isLoggedIn)
            },
            errorTooltipDismissTag.map { StateUpdate.hideErrorMessage() },
            addTripTag.map { StateUpdate.navigateToAddTrip() },
            tripSelectedLiveData.map { trip -> openTripDetails(trip!!) },
            loginTag.map { StateUpdate.navigateToLogin() },
            checkInTag.map { trip -> StateUpdate.navigateToCheckIn(trip!!) },
            errorClickTag.map { StateUpdate.showErrorMessage() },
            irregularLiveData.map { trip -> StateUpdate.navigateToIrregFlow(trip!!) },
            selectedTripLiveData.switchMap { trip ->
                if (trip != null) {
                    // A null trip maps to a null source, so an unmatched booking code emits
                    // nothing on this branch.
                    loadTripDetails(trip)
                } else {
                    null
                }
            },
            boardingPassTag.map { trip -> StateUpdate.navigateToBoardingPass(trip!!) },
            importantMessageLiveData.map { id -> StateUpdate.navigateToImportantMessageReadMore(id!!) },
            importantMessageDialogTag.map { message ->
                StateUpdate.navigateToImportantMessageDialog(message!!.toNavigationData())
            },
            travelPlanTag.map { trip ->
                StateUpdate.navigateToTravelPlan(trip!!.bookingCode, trip.bookingType)
            },
            coroutineErrorTag.map { StateUpdate.showError(ErrorInfo.GENERIC) },
            shareTripTag.map { trip -> StateUpdate.shareBooking(trip!!) },
            addToCalendarTag.map { status -> StateUpdate.showAddedToCalendarMessage(status!!) },
        )

    /**
     * Consecutive equal states, as judged by MyTripsState equality, are not delivered twice.
     */
    private val tripsStateLiveData =
        tripsStateHolder.stateLiveData.distinctUntilChanged()

    /**
     * Every start tracks the screen and forces a reload, so returning to the screen always calls
     * setSyncEnabled(true).
     */
    override fun onStart(owner: LifecycleOwner) {
        trackingService.trackScreenWith(booking)
        reloadTag.trigger()
    }

    override fun onRefresh() {
        refreshTag.trigger()
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Launched in viewModelScope but gated by the owner's lifecycle, so messages that arrive
        // while the owner is below STARTED are not collected.
        viewModelScope.launch {
            // Messages are collected only while the owner is at least STARTED. Null messages are
            // dropped, so importantMessageDialogTag receives only non-null values.
            importantMessageRepository.observeImportantMessage().flowWithLifecycle(
                owner.lifecycle,
                Lifecycle.State.STARTED,
            ).filterNotNull().collect {
                importantMessageDialogTag.setValue(it)
            }
        }
    }

    override fun getTripsState(): LiveData<MyTripsState> = tripsStateLiveData

    override val uiState: LiveData<*> get() = uiStateLiveData

    override fun onAppConfigAvailable() {
        // Example: LoadedData with status Error still reloads, and EmptyData always reloads.
        if (canSkipReload(getCurrentState())) {
            return
        }
        appConfigIsAvailableTag.trigger()
    }

    override fun onErrorTooltipDismissed() {
        errorTooltipDismissTag.trigger()
    }

    override fun onAddTripClicked() {
        addTripTag.trigger()
    }

    override fun onTripSelected(trip: Trip) {
        // postValue hands the value to the main thread; when several trips are posted before
        // delivery, only the last reaches observers. The other posted fields behave the same.
        tripSelectedLiveData.postValue(trip)
    }

    override fun onLoginClicked() {
        loginTag.trigger()
    }

    override fun onErrorClicked() {
        errorClickTag.trigger()
    }

    /**
     * Each handled action is tracked with the trip's trackingInfo before it runs; any other menu
     * event does nothing.
     */
    override fun onMenuItemClicked(menuItemAction: MenuEvent, trip: Trip) {
        val flow = trip.trackingInfo
        when (menuItemAction) {
            MenuEvent.SHARE -> {
                trackingService.trackActionWith(
                    booking,
                    MyTripsTracker.BookingTrackingAction
                        .BookingShareAction(flow),
                )

                shareTripTag.postValue(trip)
            }
            MenuEvent.ADD_TO_CALENDAR -> {
                trackingService.trackActionWith(
                    booking,
                    MyTripsTracker.BookingTrackingAction
                        .BookingAddToCalendarAction(flow),
                )

                addToCalendar(trip)
            }
            MenuEvent.REMOVE -> {
                trackingService.trackActionWith(
                    booking,
                    MyTripsTracker.BookingTrackingAction
                        .BookingRemoveAction(flow),
                )

                removeTrip(trip)
            }
            else -> Unit
        }
    }

    override fun onQuickActionClicked(
        trip: Trip,
        action: QuickActionType,
        index: Int,
    ) {
        when (action) {
            QuickActionType.CHECK_IN -> {
                trackingService.trackActionWith(
                    booking,
                    MyTripsTracker.BookingTrackingAction
                        .CheckInAction(trip.trackingInfo),
                )

                checkInTag.postValue(trip)
            }
            QuickActionType.BOARDING_PASS -> {
                trackingService.trackActionWith(
                    booking,
                    MyTripsTracker.BookingTrackingAction
                        .ShowLanleLorAction(trip.trackingInfo),
                )

                boardingPassTag.postValue(trip)
            }
            QuickActionType.IRREG -> {
                trackingService.trackActionWith(
                    booking,
                    MyTripsTracker.BookingTrackingAction
                        .IrregAction(trip.trackingInfo),
                )

                irregularLiveData.postValue(trip)
            }
            QuickActionType.IMPORTANT_MESSAGE -> {
                trackingService.trackActionWith(
                    booking,
                    MyTripsTracker.BookingTrackingAction
                        .ImportantMessageAction(trip.trackingInfo),
                )

                // Example: with index 1 and two important message quick actions, the second one's
                // messageIndex is used; with index 5, or a trip that is not an
                // UpcomingTripUiModel, position is 0.
                val position =
                    (trip as? UpcomingTripUiModel)
                        ?.importantMessageQuickActions?.getOrNull(index)?.messageIndex ?: 0
                importantMessageLiveData.postValue(position)
            }
            else -> Unit
        }
    }

    override fun onTravelPlanClicked(trip: Trip) {
        trackingService.trackActionWith(
            booking,
            MyTripsTracker.BookingTrackingAction
                .TravelPlanAction(trip.trackingInfo),
        )

        travelPlanTag.postValue(trip)
    }

    override fun onCoroutineError() {
        coroutineErrorTag.trigger()
    }

    override fun openBooking(bookingCode: String) {
        selectedBookingCodeTag.postValue(bookingCode)
    }

    private fun addToCalendar(
        tripWithBookingCode: Trip,
    ) {
        // Runs on IO and posts its outcome to addToCalendarTag, which the merged stream turns into
        // showAddedToCalendarMessage.
        viewModelScope.launch(dispatchers.ioDispatcher()) {
            // The tour operator booking code takes precedence when it is present.
            val bookingCode =
                tripWithBookingCode.tourOperatorBookingCode
                    ?: tripWithBookingCode.bookingCode
            when (
                val determineCalendarScopeResult =
                    addBookingToCalendarUseCase
                        .determineCalendarScope(
                            bookingCode,
                            tripWithBookingCode.lastName,
                        )
            ) {
                is Success -> {
                    addToCalendarTag.postValue(
                        ResultStatus.Success,
                    )
                }
                is Failure -> {
                    // Each failed scope is logged; FLIGHTS and ALL post Failure, while CAR_RENTAL
                    // posts Success to the screen.
                    val result =
                        when (determineCalendarScopeResult.value) {
                            CalendarExport.CalendarScope
                                .FLIGHTS -> {
                                logger.log(
                                    "Failed adding flight data to calendar",
                                    "MyTripsViewModelImpl",
                                )

                                ResultStatus
                                    .Failure
                            }
                            CalendarExport.CalendarScope
                                .CAR_RENTAL -> {
                                logger.log(
                                    "Failed adding car rental data to calendar",
                                    "MyTripsViewModelImpl",
                                )

                                ResultStatus
                                    .Success
                            }
                            CalendarExport.CalendarScope
                                .ALL -> {
                                logger.log(
                                    "Failed adding booking data to calendar",
                                    "MyTripsViewModelImpl",
                                )

                                ResultStatus
                                    .Failure
                            }
                        }
                    addToCalendarTag.postValue(result)
                }
            }
        }
    }

    private fun removeTrip(trip: Trip) {
        // Nothing is posted to the UI from this coroutine; only removeBooking is called, with both
        // codes.
        viewModelScope.launch(dispatchers.ioDispatcher()) {
            val id = trip.bookingCode
            val tourOperatorBookingCode = trip.tourOperatorBookingCode
            removeBookingUseCase
                .removeBooking(
                    id,
                    tourOperatorBookingCode,
                )
        }
    }

    /**
     * Builds a LiveData through tripsStateHolder on the IO dispatcher, and force is passed
     * straight to setSyncEnabled. With addLoadingItem, the first trips value is read before sync
     * is enabled; when its sync status is not Idle, or the flow ends without a value and gives
     * null, resetSelection is emitted first.
     */
    private fun loadTripsLiveData(
        force: Boolean,
        addLoadingItem: Boolean,
    ): LiveData<Any?> =
        tripsStateHolder.createLiveData(
            viewModelScope.coroutineContext + dispatchers.ioDispatcher(),
        ) {
            if (!addLoadingItem) {
                fetchMyTrips.setSyncEnabled(force)
            } else {
                // Suspends until the trips flow yields its first value or completes.
                val previousTripsState = fetchMyTrips.trips.firstOrNull()
                if (previousTripsState?.syncStatus
                    != SyncStatus.Idle
                ) {
                    emit(StateUpdate.resetSelection())
                }

                fetchMyTrips.setSyncEnabled(force)
            }
        }

    private fun loadTripDetails(trip: Trip): LiveData<Any?> {
        // The selected code is cleared before the details LiveData is built; details then open
        // through openTripDetails.
        selectedBookingCodeTag.clear()
        return tripsStateHolder.createLiveData(
            viewModelScope.coroutineContext + dispatchers.ioDispatcher(),
        ) {
            emit(openTripDetails(trip))
        }
    }

    private fun openTripDetails(trip: Trip): StateUpdate {
        // Only upcoming trips are tracked; past trips navigate to details without a tracking call.
        if (trip is UpcomingTripUiModel) {
            trackingService.trackActionWith(
                booking,
                MyTripsTracker.BookingTrackingAction
                    .OpenBookingDetailsAction(trip.trackingInfo),
            )
        }
        return StateUpdate.navigateToTripDetails(trip)
    }

    /**
     * Example: current data EmptyData, sync Idle and both lists empty gives errorState Loading and
     * then clearState. The same trips with a current LoadedData whose status is Success give
     * errorState Success and a setBooking update instead.
     */
    private fun toTripsUiState(tripsState: FetchMyTripsState): StateUpdate {
        val currentState = getCurrentState()
        val errorState = tripsState.toErrorState(isErrorHidden(currentState))
        return if (currentState.myTripsData is MyTripsData.EmptyData &&
            errorState == ErrorState.Loading &&
            tripsState.upcomingTrips.isEmpty() &&
            tripsState.recentTrips.isEmpty()
        ) {
            StateUpdate.clearState()
        } else {
            // A null login state, before the first emission, counts as logged out.
            StateUpdate.setBooking(
                errorState,
                loginStateLiveData.value ?: false,
                tripsState.upcomingTrips,
                tripsState.recentTrips,
            )
        }
    }

    private fun getCurrentState(): MyTripsState =
        tripsStateHolder.currentState

    companion object {
        // No reload is needed once loading finished without a shown error
        private fun canSkipReload(tripsState: MyTripsState): Boolean {
            // Example: LoadedData with status Loading or Success skips the reload, while an Error
            // status or any data that is not LoadedData does not.
            return tripsState.myTripsData is MyTripsData.LoadedData &&
                listOf(ErrorState.Loading, ErrorState.Success)
                    .contains((tripsState.myTripsData as MyTripsData.LoadedData).loadingStatus)
        }

        private fun isErrorHidden(tripsState: MyTripsState): Boolean {
            // True only when the loaded status is Success, which toTripsUiState passes as
            // keepHidden.
            return tripsState.myTripsData is MyTripsData.LoadedData &&
                (tripsState.myTripsData as MyTripsData.LoadedData).loadingStatus == ErrorState.Success
        }

        /**
         * Maps the sync status to a screen error state: Idle becomes Loading, or Success when
         * keepHidden is true; a contained error becomes an Error carrying the UI error and whether
         * the upcoming list is empty; any other status gives null.
         */
        fun FetchMyTripsState.toErrorState(keepHidden: Boolean): ErrorState? {
            return when (syncStatus) {
                SyncStatus.Idle -> if (!keepHidden) ErrorState.Loading else ErrorState.Success
                is SyncStatus.ContainedError -> ErrorState.Error(
                    (syncStatus as SyncStatus.ContainedError).error.toUiError(),
                    upcomingTrips.isEmpty(),
                )
                else -> null
            }
        }
    }
}
