/*
 * Builds the boarding pass overview screen by merging several LiveData sources into one uiState
 * stream of reducer values. One source watches the repository and turns each stored list into
 * upcoming groups plus past groups sectioned by year. Lifecycle start and load() fire triggers
 * whose sources first emit a loading variant and then call syncGroups on the IO dispatcher. Error
 * triggers emit the error reducers. The current screen state is read back from the
 * ParcelableStateHolder through state, and that reading decides which variant the next emission
 * uses.
 */
package com.bravaren.v2.feature.lanlelor.presentation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.boarding.BoardingPass
import app.boarding.BoardingPassGroup
import coroutines.DefaultDispatchers
import coroutines.DispatcherProvider
import app.core.id.DateFormatHelper
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import app.livedata.EventTrigger
import app.livedata.merge
import logging.Logger2
import app.network.toUiError
import app.boardingpass.BoardingPassGroupsRepository
import app.account.model.Failure
import app.account.model.Success
import app.flight.status.ErrorInfo
import app.flight.status.ErrorState
import app.tracking2.AnalyticsTracker
import app.tracking2.trackScreenWith
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import viewmodelfactory.TrackingEvents

class BoardingPassOverviewViewModel(
    stateHandle: SavedStateHandle,
    logger: Logger2,
    private val repository: BoardingPassGroupsRepository,
    private val includePast: Boolean,
    trackingService: AnalyticsTracker,
    private val dateTimeFormatter: DateFormatHelper,
    private val coroutineDispatchersProvider: DispatcherProvider = DefaultDispatchers.INSTANCE,
) : LanleLorLifecycleViewModel(), AddBookingContract {
    companion object {
        /**
         * Sorts by scheduled departure and breaks ties by booking code, so two groups leaving at
         * the same moment with codes ABC and XYZ order as ABC then XYZ. groupByYear applies the
         * reversed order.
         */
        private val departureComparator: Comparator<BoardingPassGroup> = compareBy(BoardingPassGroup::scheduledDepartureDateTimeAtStation, BoardingPassGroup::bookingCode)

        private fun isExpirationAfter(d: BoardingPassGroup, time: OffsetDateTime) =
            d.expirationDateTime.isAfter(time)

        /**
         * True only for a Data state whose loadingStatus is Loading or Success. Any other state
         * returns false, so load() goes ahead.
         */
        private fun BoardingPassOverviewUiState.isLoading() = this is BoardingPassOverviewUiState.Data &&
                loadingStatus in listOf(ErrorState.Loading, ErrorState.Success)

        /**
         * A non-Data state gives a null receiver, which counts as empty, so the result is false.
         * emitState then picks showLoading.
         */
        private fun BoardingPassOverviewUiState.containsData() =
            (this as? BoardingPassOverviewUiState.Data).let {
                !it?.upcomingBoardingPassGroups.isNullOrEmpty() || !it?.previousBoardingPassGroupSections.isNullOrEmpty()
            }

        private fun BoardingPassOverviewUiState.hasUpcomingGroups() =
            (this as? BoardingPassOverviewUiState.Data).let {
                !it?.upcomingBoardingPassGroups.isNullOrEmpty()
            }

        // Splits the groups into upcoming and past ones, relative to now.
        private fun splitByExpiration(
            list: List<BoardingPassGroup>,
        ) = with(OffsetDateTime.now()) {
            // isAfter is strict, so a group whose expiration equals the captured now goes into the
            // past list.
            val upcoming = ArrayList<BoardingPassGroup>()
            val past = ArrayList<BoardingPassGroup>()
            list.forEach { d ->
                if (isExpirationAfter(d, this))
                    upcoming.add(d)
                else
                    past.add(d)
            }
            upcoming to past
        }

        private fun BoardingPass.toPassengerUiModel() =
            PassengerUiModel("$firstName $lastName", seatNumber)
    }

    /**
     * This is declared before the init block, so it is already set when the init block tracks the
     * screen.
     */
    private val trackingEvents = TrackingEvents()

    private val onStartTrigger = EventTrigger()
    private val refreshTrigger = EventTrigger()
    private val showErrorMessageTrigger = EventTrigger()
    private val hideErrorMessageTrigger = EventTrigger()
    private val coroutineErrorTrigger = EventTrigger()

    /**
     * currentState here is read back by the state getter. The other methods base their choices on
     * it.
     */
    private val stateHolder = ParcelableStateHolder<BoardingPassOverviewUiState>(
        initialState = BoardingPassOverviewUiState.Loading,
        stateTransitionProvider = this,
        logger = logger,
        handle = stateHandle
    )

    /**
     * The flow is collected on the IO dispatcher inside viewModelScope. It runs only while the
     * LiveData has an active observer, and each repository emission yields exactly one reducer.
     */
    private val loadingLiveData = flow {
        repository.observeAll().collect { list ->
            val (upcomingGroups, previousGroups) = splitByExpiration(list)
            // This is read once per emission, before the reducer is chosen, so the empty-list
            // check sees the state as it was when the list arrived.
            val currentState = state
            emit(
                when {
                    // An empty list only keeps the Loading state while nothing has loaded yet;
                    // once a Data state exists, an empty list still goes through
                    // showOverview and keeps the current loadingStatus, and any state that is not
                    // Loading is assumed to be Data.
                    list.isEmpty() && currentState is BoardingPassOverviewUiState.Loading ->
                        BoardingPassOverviewStateReducer.showLoading()
                    else -> BoardingPassOverviewStateReducer.showOverview(
                        toUpcomingGroups(upcomingGroups),
                        groupByYear(previousGroups),
                    )
                }
            )
        }
    }.asLiveData(viewModelScope.coroutineContext + coroutineDispatchersProvider.ioDispatcher())

    init {
        trackingService.trackScreenWith(trackingEvents)
    }

    /**
     * The sources are independent and each is delivered as it fires. A sync's reducers and a later
     * repository emission can therefore follow each other in either order.
     */
    override val uiState = merge(
        /**
         * boarding pass groups from the repository
         */
        loadingLiveData,

        /**
         * on start: reload without showing the loading state
         */
        onStartTrigger.switchMap { stateHolder.launchLiveData(this) {
                // On start there is no refresh flag, so a screen with data keeps its list and only
                // shows a loading status.
                emitState()
            }
        },

        /**
         * reload showing the loading state
         */
        refreshTrigger.switchMap { stateHolder.launchLiveData(this) {
                emitState(refresh = true)
            }
        },

        showErrorMessageTrigger.map {
            BoardingPassOverviewStateReducer.showErrorMessage()
        },

        hideErrorMessageTrigger.map {
            BoardingPassOverviewStateReducer.hideErrorMessage()
        },

        coroutineErrorTrigger.map {
            buildState(ErrorInfo.GENERIC)
        }
    )

    /**
     * The cast assumes the holder only ever stores BoardingPassOverviewUiState values.
     */
    private val state
    get() = stateHolder.currentState as BoardingPassOverviewUiState

    /**
     * messageDisplayed is true whenever there are no upcoming groups, including for non-Data
     * states.
     */
    private fun buildState(
        errorInfo: ErrorInfo,
    ) = BoardingPassOverviewStateReducer.showError(
        error = errorInfo,
        messageDisplayed = !state.hasUpcomingGroups()
    )

    /**
     * Emits the visible status first so the screen reacts before the network call, then emits
     * exactly one more reducer with the sync outcome. A Success emits reset, which does not carry
     * any groups itself, so the groups still arrive through loadingLiveData.
     */
    private suspend fun LiveDataScope<BoardingPassOverviewStateReducer>.emitState(
        refresh: Boolean = false
    ) {
        emit(
            when {
                // A refresh shows the refresh indicator; otherwise an empty screen shows the
                // Loading state and a filled one keeps its list until the refresh finishes.
                refresh -> BoardingPassOverviewStateReducer.showRefreshing()
                !state.containsData() -> BoardingPassOverviewStateReducer.showLoading()
                else -> BoardingPassOverviewStateReducer.showLoadingStatus()
            }
        )
        withContext(coroutineDispatchersProvider.ioDispatcher()) {
            // includePast is passed straight through, so whether past groups are synced is fixed
            // when the ViewModel is constructed.
            when (val response = repository.syncGroups(includePast)) {
                is Success -> {
                    emit(BoardingPassOverviewStateReducer.reset())
                }
                is Failure ->
                    emit(
                        buildState(response.value.toUiError())
                    )
            }
        }
    }

    /**
     * For example, this yields travelRoute "AAA – BBB" and travelInfo "<localized departure date>
     * • <flight number>". The date is taken from the station-local departure time.
     */
    private fun BoardingPassGroup.toHeaderModel() =
        BoardingPassGroupHeaderUiModel(
            id = id,
            travelRoute = "${departureStation.code} – ${arrivalStation.code}",
            travelInfo = "${
                dateTimeFormatter.formatLocalizedDate(
                    scheduledDepartureDateTimeAtStation.toLocalDate()
                )
            } • ${flightNumber}",
        )

    /**
     * Every start re-syncs through a new switchMap source. Any previous on-start source is dropped
     * from the merge.
     */
    override fun onStart(owner: LifecycleOwner) {
        onStartTrigger.trigger()
    }

    /**
     * Reports a generic error, with messageDisplayed set when no upcoming groups are on screen.
     */
    override fun onCoroutineError() {
        coroutineErrorTrigger.trigger()
    }

    override fun onLoadingErrorClick() {
        // This only opens the message of the current loading error through showErrorMessage and
        // does not call the repository.
        showErrorMessageTrigger.trigger()
    }

    /**
     * The LinkedHashMap keeps the first-seen order of the years. The final sort by year then sets
     * the section order anyway, newest year first. Headers inside each section run from latest to
     * earliest departure.
     */
    private fun groupByYear(list: List<BoardingPassGroup>): List<PreviousBoardingPassGroupSectionUiModel> {
        val grouped = LinkedHashMap<Int, MutableList<BoardingPassGroup>>()
        list.forEach { d ->
            grouped.getOrPut(d.scheduledDepartureDateTimeAtStation.year) { ArrayList() }.add(d)
        }
        return grouped.map { (year, entries) ->
            PreviousBoardingPassGroupSectionUiModel(
                year = year.toString(),
                headers = entries.sortedWith(departureComparator.reversed()).map { d -> d.toHeaderModel() }
            )
        }.sortedByDescending { it.year.toInt() }
    }

    /**
     * Passengers keep the order of lanleLor. Each name is first and last name joined by one space.
     */
    private fun BoardingPassGroup.toUpcomingGroup() = UpcomingBoardingPassGroupUiModel(
        header = toHeaderModel(),
        passengers = lanleLor.map { it.toPassengerUiModel() },
    )

    /**
     * Upcoming groups are shown earliest departure first, the opposite of the past sections.
     */
    private fun toUpcomingGroups(
        list: List<BoardingPassGroup>
    ) =
        list.sortedWith(departureComparator).map { it.toUpcomingGroup() }

    /**
     * Skips the refresh when isLoading is true, so repeated taps during a sync fire no extra
     * syncGroups call.
     */
    override fun load() {
        if (state.isLoading()) return
        refreshTrigger.trigger()
    }

    /**
     * Only emits hideErrorMessage and does not retry.
     */
    override fun onLoadingErrorDismiss() {
        hideErrorMessageTrigger.trigger()
    }

    /**
     * Returns the holder's stateLiveData, which is a separate stream from uiState.
     */
    override fun getStateLiveData() = stateHolder.stateLiveData
}
