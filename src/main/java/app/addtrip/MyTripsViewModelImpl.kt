package app.addtrip

import account.Session2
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
import calendar.CalendarExport
import coroutines.CoroutineDispatchers
import coroutines.DefaultDispatchers
import errormapping.toUiError
import app.flight.status.ErrorInfo
import errorui.ErrorState
import app.importantmessage.ImportantMessageRepository
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.livedata.EventTrigger
import app.livedata.SingleLiveEvent
import livedata.combineLatest
import livedata.merge
import logging.Logger2
import app.bookingdetails.compose.MenuEvent
import importantmessage.ImportantMessage2
import messagenavigation.toNavigationData
import app.booking.ui.MyTripsTracker
import app.account.model.Result2
import app.destination.ui.ParcelableStateHolder
import statehandling.StateHolderOwner
import app.flightinfo.ResultStatus
import tracking.BookingTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith
import app.travel2.MyTripsData
import app.travel2.MyTripsState
import app.travel2.QuickActionType
import app.travel2.Trip
import app.travel2.UpcomingTripUiModel
import tripsource.FetchMyTrips
import app.mytrips.FetchMyTripsState
import tripsync.SyncStatus

class MyTripsViewModelImpl(
    stateHandle: SavedStateHandle,
    private val fetchMyTrips: FetchMyTrips,
    private val importantMessageRepository: ImportantMessageRepository,
    accountRepository: Session2,
    private val logger: Logger2,
    private val trackingService: BookingTracker,
    private val addBookingToCalendarUseCase: CalendarExport,
    private val removeBookingUseCase: BookingRemover,
    coroutineDispatchersProvider: CoroutineDispatchers =
        DefaultDispatchers,
) : MyTripsViewModel(), StateHolderOwner {
    private val dispatchers = coroutineDispatchersProvider

    // Tags to perform some actions in the VM
    private val refreshTag = EventTrigger()
    private val reloadTag = EventTrigger()
    private val appConfigIsAvailableTag = EventTrigger()
    private val appConfigErrorLiveData = accountRepository.getErrorLiveData()
    private val clearTag =
        EventTrigger()
    private val pastTripsTag =
        EventTrigger()
    private val tripSelectedLiveData = MutableLiveData<Trip?>()
    private val completeAuthenticationTag = EventTrigger()
    private val forceSignInTag =
        MutableLiveData<Trip?>()
    private val showAuthUiTag = EventTrigger()
    private val boardingPassTag =
        MutableLiveData<Trip?>()
    private val irregularLiveData =
        MutableLiveData<Trip?>()
    private val importantMessageLiveData =
        MutableLiveData<Int?>()
    private val travelPlanTag =
        SingleLiveEvent<Trip>()
    private val removeBookingTag =
        MutableLiveData<ImportantMessage2?>()
    private val selectedBookingCodeTag =
        SingleLiveEvent<String>()
    private val shareTripTag =
        SingleLiveEvent<Trip?>()
    private val addToCalendarTag =
        SingleLiveEvent<ResultStatus?>()

    /**
     * Re-evaluated whenever the trips state or the requested booking code changes. The result is
     * null when no trip matches, so opening a code that has not synced yet resolves only once the
     * trips arrive.
     */
    private val selectedTripLiveData = combineLatest(
        fetchMyTrips.observeTrips().asLiveData(
            viewModelScope.coroutineContext + dispatchers.ioDispatcher(),
        ),
        selectedBookingCodeTag,
    ) { tripsState: FetchMyTripsState, bookingCode: String? ->
        // The booking code may belong to an upcoming or to a past trip
        val upcoming = tripsState.upcomingTrips.firstOrNull {
            it.bookingCode == bookingCode
        }
        val past = tripsState.recentTrips
            .flatMap { it.trips }
            .firstOrNull { it.bookingCode == bookingCode }
        // An upcoming trip wins over a past trip when both carry the same booking code.
        listOf(upcoming, past).filterNotNull().firstOrNull()
    }
    private val showLoyaltyTag = EventTrigger()
    private val booking = MyTripsTracker()

    /**
     * The trips state survives process death through the SavedStateHandle. Its initial value is
     * MyTripsData.Initial.
     */
    private val tripsStateHolder = ParcelableStateHolder(
        MyTripsState(MyTripsData.Initial),
        this,
        logger,
        stateHandle,
    )

    /**
     * Every UI event comes through this single stream. Each load trigger goes through switchMap,
     * so a new trigger drops the LiveData of the previous load.
     */
    private val uiStateLiveData: LiveData<ErrorContent> =
        merge(
            fetchMyTrips.observeTrips()
                .map { tripsState -> toTripsUiState(tripsState) }
                .asLiveData(
                    viewModelScope.coroutineContext + dispatchers.ioDispatcher(),
                ),
            refreshTag.switchMap {
                loadTripsLiveData(force = false, addLoadingItem = false)
            },
            reloadTag.switchMap {
                loadTripsLiveData(force = true, addLoadingItem = false)
            },
            appConfigIsAvailableTag.switchMap {
                loadTripsLiveData(force = true, addLoadingItem = true)
            },
            appConfigErrorLiveData.map { hasError ->
                ErrorContent.appConfigError(hasError)
            },
            clearTag.map { ErrorContent.clear() },
            pastTripsTag.map { ErrorContent.pastTrips() },
            tripSelectedLiveData.map { trip -> openTripDetails(trip!!) },
            completeAuthenticationTag.map { ErrorContent.completeAuthentication() },
            forceSignInTag.map { trip -> ErrorContent.checkIn(trip!!) },
            showAuthUiTag.map { ErrorContent.showAuthUi() },
            irregularLiveData.map { trip -> ErrorContent.irreg(trip!!) },
            selectedTripLiveData.switchMap { trip ->
                if (trip != null) {
                    loadTripDetails(trip)
                } else {
                    // A null source from switchMap emits nothing, so an unmatched booking code
                    // produces no UI event.
                    null
                }
            },
            boardingPassTag.map { trip -> ErrorContent.boardingPass(trip!!) },
            importantMessageLiveData.map { id -> ErrorContent.importantMessage(id!!) },
            removeBookingTag.map { message ->
                ErrorContent.importantMessageNavigation(message!!.toNavigationData())
            },
            travelPlanTag.map { trip ->
                ErrorContent.travelPlan(trip.bookingCode, trip.travelPlanDetails)
            },
            showLoyaltyTag.map { ErrorContent.error(ErrorInfo.GENERIC) },
            shareTripTag.map { trip -> ErrorContent.shareTrip(trip!!) },
            addToCalendarTag.map { status -> ErrorContent.calendarResult(status!!) },
        )

    /**
     * Repeated equal states are not redelivered to observers.
     */
    private val tripsStateLiveData =
        tripsStateHolder.getStateLiveData().distinctUntilChanged()

    override fun onStart(owner: LifecycleOwner) {
        trackingService.trackScreenWith(booking)
        // Forces a reload on every start. The loading item is not added.
        reloadTag.trigger()
    }

    override fun onRefresh() {
        refreshTag.trigger()
    }

    override fun onCreate(owner: LifecycleOwner) {
        viewModelScope.launch {
            // Messages are collected only while the owner is at least STARTED. Null messages are
            // dropped, so removeBookingTag receives only non-null values.
            importantMessageRepository.observeImportantMessage().flowWithLifecycle(
                owner.lifecycle,
                Lifecycle.State.STARTED,
            ).filterNotNull().collect {
                // setValue here relies on viewModelScope running on the main thread.
                removeBookingTag.setValue(it)
            }
        }
    }

    override fun getTripsState(): LiveData<MyTripsState> = tripsStateLiveData

    override fun getUiEvents(): LiveData<ErrorContent> = uiStateLiveData

    /**
     * Loading is triggered only when the current state is not Loaded, or it is Loaded with a
     * contained error.
     */
    override fun onAppConfigAvailable() {
        if (canSkipReload(getCurrentState())) {
            return
        }
        appConfigIsAvailableTag.trigger()
    }

    override fun onClear() {
        clearTag.trigger()
    }

    override fun onPastTripsClicked() {
        pastTripsTag.trigger()
    }

    override fun onTripSelected(trip: Trip) {
        // postValue may be called from any thread. When several posts arrive before the main
        // thread runs, only the last one is delivered.
        tripSelectedLiveData.postValue(trip)
    }

    override fun onCompleteAuthentication() {
        completeAuthenticationTag.trigger()
    }

    override fun onShowAuthUi() {
        showAuthUiTag.trigger()
    }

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

                forceSignInTag.postValue(trip)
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

                // This takes the id of the tapped message, not its position. It is 0 when the trip
                // is not an UpcomingTripUiModel or the index is out of range, for example index 2
                // with one message.
                val position =
                    (trip as? UpcomingTripUiModel)
                        ?.importantMessages?.getOrNull(index)?.id ?: 0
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

    override fun onShowLoyalty() {
        showLoyaltyTag.trigger()
    }

    override fun openBooking(bookingCode: String) {
        // Opening a booking works through selectedTripLiveData. The trip is matched by code
        // against the latest trips state.
        selectedBookingCodeTag.postValue(bookingCode)
    }

    private fun addToCalendar(
        tripWithBookingCode: Trip,
    ) {
        viewModelScope.launch(dispatchers.ioDispatcher()) {
            // The tour operator code is preferred. The booking code is used only when it is null.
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
                is Result2.Success -> {
                    addToCalendarTag.postValue(
                        ResultStatus.Success,
                    )
                }
                is Result2.Failure -> {
                    // Only the FLIGHTS and ALL scopes report Failure to the UI. A CAR_RENTAL
                    // failure is logged but still posts Success.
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
        // Both codes are passed to the remover on the IO dispatcher. No result is posted to the UI
        // from here.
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
     * The force flag is true for lifecycle start and config availability, and false for a user
     * refresh.
     */
    private fun loadTripsLiveData(
        force: Boolean,
        addLoadingItem: Boolean,
    ): LiveData<ErrorContent> =
        tripsStateHolder.createLiveData(
            viewModelScope.coroutineContext + dispatchers.ioDispatcher(),
        ) {
            if (!addLoadingItem) {
                // Plain refresh or reload shows no loading item; the trips flow delivers the
                // outcome.
                fetchMyTrips.refresh(force)
            } else {
                // Reads only the current trips state before refreshing. The loading event is
                // emitted when that state is missing (null) or not Idle.
                val previousTripsState = fetchMyTrips.observeTrips().firstOrNull()
                if (previousTripsState?.syncStatus
                    != SyncStatus.Idle
                ) {
                    emit(ErrorContent.loading())
                }

                fetchMyTrips.refresh(force)
            }
        }

    private fun loadTripDetails(trip: Trip): LiveData<ErrorContent> {
        // Cleared before emitting, so later trips updates in the combined source do not resolve
        // the same booking code again and reopen the details.
        selectedBookingCodeTag.clear()
        return tripsStateHolder.createLiveData(
            viewModelScope.coroutineContext + dispatchers.ioDispatcher(),
        ) {
            emit(openTripDetails(trip))
        }
    }

    private fun openTripDetails(trip: Trip): ErrorContent {
        if (trip is UpcomingTripUiModel) {
            trackingService.trackActionWith(
                booking,
                MyTripsTracker.BookingTrackingAction
                    .TripOpenedAction(trip.trackingInfo),
            )
        }
        // Only upcoming trips are tracked as opened. Past trips open without a tracking call.
        return ErrorContent.openTrip(trip)
    }

    private fun toTripsUiState(tripsState: FetchMyTripsState): ErrorContent {
        val currentState = getCurrentState()
        // If the saved state already hides the error, a later Idle sync keeps it Hidden instead of
        // resetting it to Idle.
        val errorState = tripsState.toErrorState(isErrorHidden(currentState))
        // The initial state is kept only while nothing has loaded yet, no error is visible and
        // both trip lists are empty. Any trips or error switch the UI to content.
        return if (currentState.syncStatusData is MyTripsData.Initial &&
            errorState == ErrorState.Idle &&
            tripsState.upcomingTrips.isEmpty() &&
            tripsState.recentTrips.isEmpty()
        ) {
            ErrorContent.initial()
        } else {
            // A null config error value, before the first emission, counts as no error.
            ErrorContent.content(
                errorState,
                appConfigErrorLiveData.value ?: false,
                tripsState.upcomingTrips,
                tripsState.recentTrips,
            )
        }
    }

    private fun getCurrentState(): MyTripsState =
        tripsStateHolder.getCurrentState()

    companion object {
        // No reload is needed once loading finished without a shown error
        private fun canSkipReload(tripsState: MyTripsState): Boolean {
            return tripsState.syncStatusData is MyTripsData.Loaded &&
                listOf(ErrorState.Idle, ErrorState.Hidden)
                    .contains((tripsState.syncStatusData as MyTripsData.Loaded).errorState)
        }

        private fun isErrorHidden(tripsState: MyTripsState): Boolean {
            return tripsState.syncStatusData is MyTripsData.Loaded &&
                (tripsState.syncStatusData as MyTripsData.Loaded).errorState == ErrorState.Hidden
        }

        fun FetchMyTripsState.toErrorState(keepHidden: Boolean): ErrorState? {
            return when (syncStatus) {
                // With keepHidden the result is Hidden, otherwise Idle. Statuses other than Idle
                // and Failed give null, so a sync in progress never counts as Idle in
                // toTripsUiState.
                SyncStatus.Idle -> if (!keepHidden) ErrorState.Idle else ErrorState.Hidden
                is SyncStatus.Failed -> ErrorState.ContainedError(
                    (syncStatus as SyncStatus.Failed).error.toUiError(),
                    upcomingTrips.isEmpty(),
                )
                else -> null
            }
        }
    }
}
