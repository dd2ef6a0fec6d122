/*
 * Drives the booking details screen: it loads a booking from the repository, turns it into UI
 * state updates, and converts user actions into one-off navigation or side-effect actions. Setting
 * a LoadMode on loadState starts a load, which runs through ParcelableStateHolder on the IO
 * dispatcher and emits BookingDetailsStateUpdate values. viewActions merges those loads with
 * error, calendar and clipboard events and is exposed as uiState. Click handlers record an
 * analytics action and write a BookingDetailsAction to the inherited state. Calendar and removal
 * work runs in viewModelScope coroutines and reports back through postValue.
 */
package com.bravaren.v2.feature.bookingdetails.presentation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.bookingdetails.compose.MenuEvent
import coroutines.DefaultDispatchers
import coroutines.DispatcherProvider
import app.core.network.ClipboardHelper
import app.core.network.VibrationManager
import app.flightinfo.FlightInfoBookingIdentifier
import app.flightinfo.ResultStatus
import app.core.id.DateFormatHelper
import kotlinx.coroutines.launch
import app.livedata.EventTrigger
import app.livedata.merge
import logging.Logger
import app.account.model.Failure
import app.account.model.Success
import app.bookingdetails.calendar.BookingCalendarSync
import app.bookingdetails.calendar.BookingCalendarSync.CalendarScope
import app.bookingdetails.calendar.BookingDetailsRepository
import app.navigation4.OneTimeEvent
import app.network.toUiError
import app.booking.removal.BookingRemover
import app.flight.status.ErrorInfo
import app.flight.status.ErrorState
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import app.destination.ui.Url

/** ViewModel to display the booking details. */
internal class BookingDetailsViewModelImpl(
    handle: SavedStateHandle,
    private val logger: Logger,
    private val repository: BookingDetailsRepository,
    private val internalBookingCode: String,
    private val originalBookingCode: String?,
    private val lastName: String,
    private val trackingService: AnalyticsTracker,
    private val coroutineDispatchersProvider: DispatcherProvider = DefaultDispatchers.INSTANCE,
    private val dateTimeFormatter: DateFormatHelper,
    private val addMyTripsBookingToCalendarUseCase: BookingCalendarSync,
    private val removeBookingUseCase: BookingRemover,
    private val clipboardManager: ClipboardHelper,
    private val vibrationManager: VibrationManager,
    private val isCalendarEnabled: Boolean
) : BookingDetailsBaseViewModel(), AddBookingContract {

    /**
     * Each value written here starts a new load through the switchMap in viewActions; onStart and
     * onRefresh are the only writers, and both set it from the main thread with value.
     */
    private val loadState = MutableLiveData<LoadMode>()
    /**
     * These triggers carry no payload, and viewActions maps each one to a fixed state update.
     */
    private val loadingErrorClickEvent = EventTrigger()
    private val loadingErrorDismissEvent = EventTrigger()
    private val errorEvent = EventTrigger()
    private val trackingScreen = BookingDetailsTracking()
    /**
     * Written with postValue from IO coroutines; viewActions maps each result to showMessage.
     */
    private val calendarResult = MutableLiveData<ResultStatus>()
    /**
     * Fires only when copying to the clipboard fails; viewActions maps it to dismissing the
     * "copied" message.
     */
    private val clipboardFailureEvent = EventTrigger()
    private val rentalCarFailureEvent = EventTrigger()

    // Prefer the original booking code when one was passed in
    private val bookingCode = if (originalBookingCode != null) originalBookingCode else internalBookingCode

    /**
     * Holds the screen state, seeded with the resolved bookingCode and backed by the
     * SavedStateHandle; observeState reads its stateLiveData, and loads read its currentState.
     */
    private val bookingDetailsLoader: ParcelableStateHolder<BookingDetailsState> = ParcelableStateHolder(
        BookingDetailsState(derivedBookingCode = bookingCode),
        this,
        logger,
        handle
    )

    /**
     * Each new loadState value replaces the previous load's LiveData as a source, while the other
     * sources each map an event to one fixed or derived state update.
     */
    private val viewActions: LiveData<Any?> = merge(
        loadState.switchMap(::loadForState),
        loadingErrorClickEvent.map { BookingDetailsStateUpdate.showLoadingErrorMessage() },
        loadingErrorDismissEvent.map { BookingDetailsStateUpdate.hideLoadingErrorMessage() },
        errorEvent.map { BookingDetailsStateUpdate.showError(ErrorState.Error(ErrorInfo.GENERIC, false)) },
        calendarResult.map { BookingDetailsStateUpdate.showMessage(it) },
        clipboardFailureEvent.map { BookingDetailsStateUpdate.dismissFlightInfoCopiedMessage() },
        rentalCarFailureEvent.map { BookingDetailsStateUpdate.dismissRentalCarCopiedMessage() }
    )


    init {
        // The screen view is tracked once, when the ViewModel is created.
        trackScreenWith(trackingService, trackingScreen)
    }

    /**
     * Emission order depends on the mode and the outcome. For INITIAL_LOADING with stored details
     * and a backend check that succeeds, the sequence is showData, showInlineLoading, showData,
     * clearLoadingState. For PULL_TO_REFRESH it is showPullToRefreshLoading, then showData and
     * clearLoadingState, or showError. If nothing is stored, the first branch emits nothing and
     * only the backend check's outcome is emitted.
     */
    private fun loadForState(loadMode: LoadMode): LiveData<BookingDetailsStateUpdate> {
        return bookingDetailsLoader.createLiveData(viewModelScope.coroutineContext + coroutineDispatchersProvider.ioDispatcher()) {
            when {
                loadMode == LoadMode.PULL_TO_REFRESH -> {
                    // While pull to refresh just indicate loading and load data
                    emit(BookingDetailsStateUpdate.showPullToRefreshLoading())
                }
                // The load itself happens inside this condition and emits showData on success.
                // If it fails, nothing is emitted here and the outcome is decided by the
                // fetchBookingDetails check below.
                loadAndEmitBookingDetails(this) -> {
                    // Emitted after the stored data has been shown, so existing content stays
                    // visible while the backend check below runs.
                    emit(BookingDetailsStateUpdate.showInlineLoading())
                }
                else -> {
                    // Do nothing
                }
            }

            // Check if the booking changed in the backend and reload the data if necessary
            val result = repository.fetchBookingDetails(internalBookingCode, originalBookingCode, lastName)
            // Exactly one final update is emitted per load, and it ends the loading state either
            // as cleared or as an error.
            val stateUpdate = when (result) {
                is Success -> {
                    // Reload all journeys in case something in the backend changed
                    if (loadAndEmitBookingDetails(this)) {
                        // Reached only after showData has already been emitted by
                        // loadAndEmitBookingDetails.
                        BookingDetailsStateUpdate.clearLoadingState()
                    } else {
                        // The backend check succeeded, but the reloaded details were a Failure or
                        // null, so a generic non-retryable error is shown.
                        BookingDetailsStateUpdate.showError(
                            ErrorState.Error(
                                ErrorInfo.GENERIC,
                                false
                            )
                        )
                    }
                }
                is Failure -> {
                    // The repository failure is converted to a UI error, so the message reflects
                    // the actual cause rather than GENERIC.
                    val error = result.error.toUiError()
                    BookingDetailsStateUpdate.showError(ErrorState.Error(error, false))
                }
            }
            emit(stateUpdate)
        }
    }

    /**
     * Returns true only when the details load is a Success with a non-null value; in that case
     * showData is emitted before returning. A Success with a null value and a Failure both return
     * false without emitting.
     */
    private suspend fun loadAndEmitBookingDetails(liveDataScope: LiveDataScope<BookingDetailsStateUpdate>): Boolean {
        val bookingDetailResult = repository.loadBookingDetails(bookingCode, lastName)
        // The boarding pass groups are fetched even if the details load failed, and the whole
        // result, success or failure, is passed to the UI model mapper.
        val mmbJourneysResult = repository.getBoardingPassGroups(bookingCode, lastName)

        return when (bookingDetailResult) {
            is Success -> {
                // The mapper receives isCalendarEnabled, and so does showData, which keeps the
                // calendar option consistent across both.
                bookingDetailResult.value?.let {
                    val bookingDetailsUiModel = toBookingDetailsUiModel(
                        it,
                        mmbJourneysResult,
                        dateTimeFormatter,
                        isCalendarEnabled
                    )

                    liveDataScope.emit(
                        BookingDetailsStateUpdate.showData(
                            bookingCode,
                            bookingDetailsUiModel.items,
                            isCalendarEnabled
                        )
                    )
                    true
                } ?: false
            }
            is Failure -> {
                false
            }
        }
    }

    /**
     * postValue is required because every caller runs on the IO dispatcher.
     */
    private fun postCalendarResult(resultStatus: ResultStatus) {
        calendarResult.postValue(resultStatus)
    }

    private fun removeBooking() {
        // The screen is dismissed only on a successful removal; a failure posts nothing, so the
        // user stays on the screen without feedback from this method.
        viewModelScope.launch(coroutineDispatchersProvider.ioDispatcher()) {
            val result = removeBookingUseCase.removeBooking(internalBookingCode, originalBookingCode)
            if (result is Success) {
                state.postValue(
                    BookingDetailsAction.Dismiss
                )
            }
        }
    }

    fun addBookingToCalendar() {
        viewModelScope.launch(coroutineDispatchersProvider.ioDispatcher()) {
            try {
                // The outcome is keyed by CalendarScope, where Failure.error names the part that
                // could not be added.
                val result = addMyTripsBookingToCalendarUseCase.determineCalendarScope(
                    bookingCode,
                    lastName
                )
                if (result is Success) {
                    postCalendarResult(ResultStatus.Success)
                }

                if (result is Failure) {
                    // A FLIGHTS or ALL failure posts ResultStatus.Failure, while a CAR_RENTAL
                    // failure is logged and posts ResultStatus.Success.
                    val resultStatus = when (result.error) {
                        CalendarScope.FLIGHTS -> {
                            logger.logError("Failed adding flight data to calendar", TAG)
                            ResultStatus.Failure
                        }
                        CalendarScope.CAR_RENTAL -> {
                            logger.logError("Failed adding car rental data to calendar", TAG)
                            ResultStatus.Success
                        }
                        CalendarScope.ALL -> {
                            logger.logError("Failed adding booking data to calendar", TAG)
                            ResultStatus.Failure
                        }
                    }
                    postCalendarResult(resultStatus)
                }
            } catch (e: Exception) {
                // Any exception from the calendar sync is logged and reported as a failure, so the
                // coroutine does not end without a result.
                logger.logException(e, "Exception adding booking to calendar: ${e.message}", TAG)
                postCalendarResult(ResultStatus.Failure)
            }
        }
    }

    override fun onMenuItemClick(menuItemAction: MenuEvent) {
        when (menuItemAction) {
            MenuEvent.SHARE -> {
                trackActionWith(trackingService, trackingScreen, BookingDetailsTracking.BookingDetailsAction.SHARE_ACTION_CLICKED)
                // The share action uses the resolved bookingCode, which is the original code when
                // present.
                state.value = BookingDetailsAction.Share(bookingCode, lastName)
            }
            MenuEvent.ADD_TO_CALENDAR -> {
                trackActionWith(trackingService, trackingScreen, BookingDetailsTracking.BookingDetailsAction.ADD_TO_CALENDAR_CLICKED)
                addBookingToCalendar()
            }
            MenuEvent.REMOVE -> {
                trackActionWith(trackingService, trackingScreen, BookingDetailsTracking.BookingDetailsAction.REMOVE_CLICKED)
                removeBooking()
            }
            else -> {}
        }
    }

    /**
     * distinctUntilChanged stops observers from receiving a state that equals the previous one.
     */
    override fun observeState(): LiveData<BookingDetailsState> =
        bookingDetailsLoader.stateLiveData.distinctUntilChanged()


    override fun onCopyBookingCode() {
        if (!clipboardManager.copyToClipboard(bookingCode, "Booking code")) {
            clipboardFailureEvent.trigger()
        }

        // The device vibrates whether or not the copy succeeded.
        vibrationManager.vibrate()
    }

    /**
     * Called when the check in quick action is selected
     */
    override fun onCheckInClick(bookingIdentifier: FlightInfoBookingIdentifier) {
        trackActionWith(trackingService, trackingScreen, BookingDetailsTracking.BookingDetailsAction.CHECK_IN_QUICK_ACTION_CLICKED)
        state.value = BookingDetailsAction.CheckIn(bookingIdentifier)
    }

    override fun onLoadingErrorClick() {
        loadingErrorClickEvent.trigger()
    }

    override fun onRentalCarManageClick(managementEntryPoint: String?) {
        trackActionWith(trackingService, trackingScreen, BookingDetailsTracking.BookingDetailsAction.RENTAL_CAR_MANAGE)
        // The clipboard is only touched when an entry point is given; the Retry action below is
        // set in every case.
        managementEntryPoint?.let {
            if (!clipboardManager.copyToClipboard(managementEntryPoint, "Booking code")) {
                rentalCarFailureEvent.trigger()
            }
        }
        state.value = BookingDetailsAction.Retry
    }

    override fun onDismissClick() {
        state.value = BookingDetailsAction.Dismiss
    }

    /**
     * A load is started only when the current loading state is not ErrorState.Success, so a screen
     * that has already loaded successfully is not reloaded when it starts again.
     */
    override fun onStart(owner: LifecycleOwner) {
        // Reload the content unless a pull to refresh is in progress
        if (bookingDetailsLoader.currentState.loadingState !is ErrorState.Success) {
            loadState.value = LoadMode.INITIAL_LOADING
        }
    }

    override fun onIrregularityClick(
        bookingIdentifier: FlightInfoBookingIdentifier,
        confirmationId: String?,
    ) {
        trackActionWith(trackingService, trackingScreen, BookingDetailsTracking.BookingDetailsAction.IRREGULARITY_QUICK_ACTION_CLICKED)
        // Unlike the other actions, this one passes internalBookingCode rather than the resolved
        // bookingCode.
        state.value = BookingDetailsAction.IrregSelfService(
            bookingCode = internalBookingCode,
            tourOperatorCode = bookingIdentifier.tourOperatorBookingCode,
            lastname = lastName,
            confirmationId = confirmationId,
            bookingType = bookingIdentifier.bookingType,
            journeyNumber = bookingIdentifier.journeyNumber
        )
    }

    /**
     * When a load is already marked as Loading, the refresh request is ignored instead of starting
     * a second load.
     */
    override fun onRefresh() {
        // Only trigger if we are not already loading
        if (bookingDetailsLoader.currentState.loadingState !is ErrorState.Loading) {
            loadState.value = LoadMode.PULL_TO_REFRESH
        }
    }

    /**
     * A getter, so every read returns the same merged viewActions instance.
     */
    override val uiState: LiveData<*> get() = viewActions

    override fun onGetDirectionsClick(address: String) {
        trackActionWith(trackingService, trackingScreen, BookingDetailsTracking.BookingDetailsAction.RENTAL_CAR_GET_DIRECTIONS)
        state.value = BookingDetailsAction.RentalCarGetDirections(address)
    }

    override fun onLoadingErrorDismiss() {
        loadingErrorDismissEvent.trigger()
    }

    override fun onFlightDetailsQuickAction(flightDetailsCard: BookingDetailsItem.FlightInfo) {
        trackActionWith(trackingService, trackingScreen, BookingDetailsTracking.BookingDetailsAction.FLIGHT_DETAIL_PAGE_QUICK_ACTION_CLICKED)
        state.value = BookingDetailsAction.Service(flightDetailsCard)
    }

    override fun onCoroutineError() {
        logger.logError("Exception in coroutine", TAG)
        // postValue lets this be called from a coroutine thread; the event becomes a generic error
        // update through viewActions.
        errorEvent.postValue(Unit)
    }

    /**
     * Called when BOARDING_PASSES quick action card is pressed.
     */
    override fun onLanleLorClick(boardingPassGroupId: String?) {
        trackActionWith(trackingService, trackingScreen, BookingDetailsTracking.BookingDetailsAction.BOARDING_PASSES_QUICK_ACTION_CLICKED)
        // The group id may be null, and it is passed through to the action unchanged.
        state.value = BookingDetailsAction.LanleLor(boardingPassGroupId)
    }

    /** Mode to indicate the loading state */
    enum class LoadMode {
        /**
         * Any mode other than PULL_TO_REFRESH shows stored data first and then an inline loading
         * indicator.
         */
        INITIAL_LOADING,

        PULL_TO_REFRESH
    }

    private companion object {
        private const val TAG = "BookingDetailsViewModelImpl"
    }
}
