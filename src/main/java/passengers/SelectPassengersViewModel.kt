package passengers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.core.network.Consumable
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import app.livedata.EventTrigger
import app.livedata.merge
import app.livedata.onEachWithPrevious
import app.livedata.throttleFirst
import app.tracking2.AnalyticsTracker
import app.tracking2.trackErrorWith
import app.tracking2.trackScreenWith
import com.bravaren.v2.app.core.domain.model.PassengerSelection
import logging.Logger2
import passengers.InfoWindow.GROUP_BOOKING
import passengers.InfoWindow.TRAVELING_WITH_INFANTS
import passengers.PassengersSelection.PassengersError
import passengers.PassengersAction.AddAdult
import passengers.PassengersAction.AddChild
import passengers.PassengersAction.AddInfant
import passengers.PassengersAction.NavigateClose
import passengers.PassengersAction.NavigateToGroupBookingForm
import passengers.PassengersAction.NavigateToMoreInfo
import passengers.PassengersAction.RemoveAdult
import passengers.PassengersAction.RemoveChild
import passengers.PassengersAction.RemoveInfant
import passengers.PassengersAction.SetPassengerCounts

class SelectPassengersViewModel(
        handle: SavedStateHandle?,
        logger: Logger2,
        private val trackingService: AnalyticsTracker,
        private val selectedPassengersStream: MutableLiveData<Consumable<PassengerSelection>>,
        currentAdults: Int,
        currentChildren: Int,
        currentInfants: Int
) : BaseViewModel(), AddBookingContract {

    private val trackingSession = PassengersSelection()
    private val stateStore = ParcelableStateHolder(SelectPassengersState(), this, logger, handle)

    /**
     * Stays empty after a restore, so no SetPassengerCounts action is emitted in that case.
     */
    private val initialCounts = MutableLiveData<Triple<Int, Int, Int>>()
    private val closeTrigger = EventTrigger()
    private val passengerAddTrigger = EventTrigger()
    private val groupBookingTrigger = EventTrigger()
    private val helpTrigger = EventTrigger()
    private val infantsTrigger = EventTrigger()
    private val removeTrigger = EventTrigger()
    private val adultsTrigger = EventTrigger()
    private val childrenTrigger = EventTrigger()
    private val confirmTrigger = EventTrigger()

    init {
        // Runs on every ViewModel creation, including after a restore, and uses the same session
        // as the error tracking.
        trackingService.trackScreenWith(trackingSession)

        // Seed counts only on a fresh start, so counts restored from the saved state handle are
        // not overwritten by the caller's values.
        if (!stateStore.isRestored) {
            initialCounts.value = Triple(currentAdults, currentChildren, currentInfants)
        }
    }

    /**
     * The two throttled triggers take 300 ms windows on viewModelScope, so a rapid double tap
     * yields one navigation.
     */
    override val uiState = merge(
            initialCounts.map { SetPassengerCounts(it) },
            closeTrigger.map { AddAdult },
            passengerAddTrigger.map { RemoveAdult },
            groupBookingTrigger.map { AddChild },
            helpTrigger.map { RemoveChild },
            infantsTrigger.map { AddInfant },
            removeTrigger.map { RemoveInfant },
            adultsTrigger.throttleFirst(300L, viewModelScope).map { NavigateToMoreInfo },
            childrenTrigger.throttleFirst(300L, viewModelScope).map { NavigateToGroupBookingForm },
            confirmTrigger.map { NavigateClose }
    )

    override val bookingEvents = stateStore.stateLiveData.onEachWithPrevious(::handleTracking)

    private fun handleTracking(old: SelectPassengersState, new: SelectPassengersState) {
        // Only windows newly shown since the previous state count, so each window is tracked once
        // when it appears, not on every state emission.
        val delta = new.shownInfoWindows - old.shownInfoWindows
        if (delta.contains(TRAVELING_WITH_INFANTS)) {
            trackingService.trackErrorWith(trackingSession, PassengersError.TRAVELLING_WITH_CHILDREN)
        }
        if (delta.contains(GROUP_BOOKING)) {
            trackingService.trackErrorWith(trackingSession, PassengersError.GROUP_BOOKING_FORM)
        }
    }

    override fun onInfantsClicked() {
        infantsTrigger()
    }

    override fun onHelpClicked() {
        helpTrigger()
    }

    override fun onConfirmClicked() {
        val state = stateStore.currentState
        // The selection is published before confirmTrigger fires, so it is already in the stream
        // when NavigateClose is emitted.
        selectedPassengersStream.value = Consumable(PassengerSelection(
                adults = state.passengerAdults,
                children = state.passengerChildren,
                infants = state.passengerInfants))
        confirmTrigger()
    }

    override fun onAdultsClicked() {
        adultsTrigger()
    }

    override fun onPassengerAdded() {
        passengerAddTrigger()
    }

    override fun onGroupBookingClicked() {
        groupBookingTrigger()
    }

    override fun onRemoveClicked() {
        removeTrigger()
    }

    override fun onCloseClicked() {
        closeTrigger()
    }

    override fun onChildrenClicked() {
        childrenTrigger()
    }

    override fun onResume() {
    }
}
