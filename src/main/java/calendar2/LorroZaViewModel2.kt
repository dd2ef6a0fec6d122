/*
 * Drives a flight date-picking calendar: it loads fares for one route, turns them into month and
 * fare display models, and publishes the date the user picks. Construction tracks the screen,
 * seeds the view mode from saved preferences on a fresh start, pushes the current date to
 * selectDateStream, and starts loading. Loading results, date selection, close, back and view-mode
 * changes each feed their own LiveData, and these are merged into the single action stream
 * returned by getFareSelectionState. Only the first onDateSelected publishes a date, and it does
 * so after an 800 ms wait on the IO dispatcher.
 */
package calendar2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.account.model.Failure
import app.account.model.Result2 as Outcome
import app.account.model.Success
import app.core.network.Consumable
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import app.flightsearch.LorroZaResultModel
import app.livedata.EventTrigger
import app.livedata.merge
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith
import com.bravaren.v2.feature.lorroza.presentation.view.CalendarViewProperties
import com.bravaren.v2.feature.lorroza.presentation.view.FlightDateViewMode
import coroutines.DefaultDispatchers
import coroutines.DispatcherProvider
import flights.FlightDateSolvaBexInteractor
import flights.UserInputCache
import java.time.LocalDate
import logging.Logger2
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import solvabex.DaySolvaBex
import solvabex.LowFareError

class LorroZaViewModel2(
    stateHandle: SavedStateHandle,
    logger: Logger2,
    private val selectDateStream: MutableLiveData<Consumable<LorroZaResultModel>>,
    private val getAvailableDatesWithFares: FlightDateSolvaBexInteractor,
    private val convertDatesToDisplayedModels: CalendarMonthsFactory,
    private val convertFaresToDisplayedModels: CalendarBuilder,
    private val preferences: UserInputCache,
    private val trackingService: AnalyticsTracker,
    private val depAirportTLC: String,
    private val arrAirportTLC: String,
    private val selectingDeparture: Boolean,
    private val departureDate: LocalDate?,
    private val returnDate: LocalDate?,
    private val airlineCode: String,
    private val coroutineDispatchersProvider: DispatcherProvider = DefaultDispatchers.INSTANCE
) : LorroZaViewModel(), AddBookingContract {

    companion object {
        private val delayDuration = 800.milliseconds
        /**
         * Exposes the fixed 800 ms wait between a tap and publishing the selected date.
         */
        fun getSelectionDelay(): Duration = delayDuration
    }

    /**
     * Once set by the first onDateSelected, later selections are only tracked; nothing in this
     * class sets it back to false.
     */
    var initialized: Boolean = false
    private val calendarTracking = CalendarPageTracking(selectingDeparture)
    /**
     * Starts from the incoming dates; its isRestored flag tells init whether to seed the view
     * mode.
     */
    private val stateHolder = ParcelableStateHolder(
        LorroZaState(departureDate = departureDate, arrivalDate = returnDate),
        this,
        logger,
        stateHandle
    )
    private val selectedDateStream = MutableLiveData<LorroZaResultModel>()
    private val backEvent = EventTrigger()
    private val closeEvent = EventTrigger()
    private val calendarModeStream = MutableLiveData<CalendarViewProperties>()
    private val stateStream = MutableLiveData<LorroZaAction>()

    /**
     * The lambda has side effects: it forwards the result to selectDateStream and saves the
     * current view mode name, then emits a clear action. LiveData map runs it only while the
     * result is observed, here through fareSelectionState.
     */
    private val selectedDateStates = selectedDateStream.map {
        selectDateStream.value = Consumable(it)
        val viewMode = stateHolder.currentState.calendarViewProperties?.type?.name
        preferences.setValue(viewMode)
        LorroZaAction.factory.clearNavigateClose()
    }

    /**
     * Combines the loading, selection, close, back and view-mode sources so the screen observes
     * one action stream.
     */
    private val fareSelectionState: LiveData<LorroZaAction> = merge(
        stateStream,
        selectedDateStates,
        closeEvent.map {
            LorroZaAction.factory.clearNavigateClose()
        },
        backEvent.map {
            // Back saves the view mode the same way a selection does, while close does not.
            val viewMode = stateHolder.currentState.calendarViewProperties?.type?.name
            preferences.setValue(viewMode)
            LorroZaAction.factory.clearNavigateClose()
        },
        calendarModeStream.map { LorroZaAction.factory.setCalendarViewProperties(it) }
    ) as LiveData<LorroZaAction>

    /**
     * Suppresses state emissions that are equal to the previous one.
     */
    private val displayedDates: LiveData<LorroZaState> =
        stateHolder.stateLiveData.distinctUntilChanged()


    init {
        trackingService.trackScreenWith(calendarTracking)
        // A restored state keeps its own view mode, so preferences are read only on a fresh start.
        if (!stateHolder.isRestored) {
            // The stored string must be a FlightDateViewMode constant name, since valueOf accepts
            // no other value.
            with(preferences.getValue() ?: FlightDateViewMode.CALENDAR.name) {
                calendarModeStream.value = CalendarViewProperties(
                    FlightDateViewMode.valueOf(this),
                    if (selectingDeparture) departureDate else returnDate
                )
            }
        }

        // notify clients of current dates
        selectDateStream.value = Consumable(
            LorroZaResultModel(
                "",
                if (selectingDeparture) departureDate else returnDate
            )
        )

        // Loading starts during construction, so the loading action is queued before any observer
        // attaches.
        loadData()
    }

    /**
     * Both factories get the same dates and direction; the month calendar only needs the dates of
     * the fares.
     */
    private fun mapFareResults(fares: List<DaySolvaBex>): LorroZaAction {
        val faresList = convertFaresToDisplayedModels.buildCalendar(departureDate, returnDate, selectingDeparture, fares)
        val calendar = convertDatesToDisplayedModels.buildMonthCalendar(departureDate, returnDate, selectingDeparture, dates = fares.map { it.date })
        return LorroZaAction.factory.setFlightDates(calendar, faresList)
    }

    private fun loadData() {
        // viewModelScope runs on the main thread, so stateStream.value can be set directly; only
        // the fetch is moved to the IO dispatcher, and withContext returns its result back on the
        // main thread.
        viewModelScope.launch {
            stateStream.value = LorroZaAction.factory.setLoading()

            // Prices are referenced to the departure airport when picking a departure, otherwise
            // to the arrival airport.
            val currencyReferenceStationCode = if (selectingDeparture) depAirportTLC else arrAirportTLC

            when (val result: Outcome<List<DaySolvaBex>, LowFareError> = withContext(coroutineDispatchersProvider.ioDispatcher()) {
                getAvailableDatesWithFares.fetchSolvaBex(airlineCode,  depAirportTLC, arrAirportTLC, currencyReferenceStationCode)
            }) {
                is Success -> stateStream.value = mapFareResults(result.value)
                is Failure -> stateStream.value = LorroZaAction.factory.setError(result.value)
            }
        }
    }

    /**
     * If either date is null, every date is accepted. Example: departure 10 May, return 20 May,
     * selecting departure: 20 May passes, 21 May fails; selecting return: 9 May fails, 10 May
     * passes.
     */
    private fun isDateInRange(date: LocalDate): Boolean {
        var validDate = true
        if (departureDate != null && returnDate != null) {
            validDate = if (selectingDeparture) {
                // if selecting departure, make sure it's not after the return date
                date.isEqual(returnDate) || date.isBefore(returnDate)
            } else {
                // if selecting return, make sure it's not before the departure date
                date.isEqual(departureDate) || date.isAfter(departureDate)
            }

        }
        return validDate
    }

    override fun getFareSelectionState() = fareSelectionState

    override fun setCalendarMode(toCalendar: CalendarViewProperties) {
        calendarModeStream.value = toCalendar
    }

    override fun getDisplayedDates() = displayedDates

    /**
     * Reruns the full load, so the screen sees a loading action again before the new fares or
     * error.
     */
    override fun refresh() = loadData()

    override fun onDateSelected(date: LocalDate) {
        // Falls back to CALENDAR when no view mode has been set yet.
        val trackingEvent = when (calendarModeStream.value?.type ?: FlightDateViewMode.CALENDAR) {
            FlightDateViewMode.CALENDAR -> CalendarPageTracking.SelectDateAction.SELECT_DATE_ON_NORMAL_CALENDAR_VIEW
            FlightDateViewMode.FARES -> CalendarPageTracking.SelectDateAction.SELECT_DATE_ON_LOW_FARE_VIEW
        }
        trackingService.trackActionWith(calendarTracking, trackingEvent)
        if (initialized.not()) {
            initialized = true
            // The coroutine runs on the IO dispatcher, so the result must go through postValue
            // rather than value.
            viewModelScope.launch(context = coroutineDispatchersProvider.ioDispatcher()) {
                // wait before publishing the selection
                delay(getSelectionDelay())
                // The range check happens after the delay, against the dates fixed at
                // construction.
                val finalDate = date.takeIf {
                    isDateInRange(
                        date
                    )
                }
                // dates outside the allowed range are published as null
                selectedDateStream.postValue(
                    LorroZaResultModel(
                        "",
                        finalDate
                    )
                )
            }
        }
    }

    /**
     * Close only emits a clear action and, unlike back, does not save the view mode.
     */
    override fun onClose() {
        closeEvent.trigger()
    }

    override fun onBack() {
        backEvent.trigger()
    }
}
