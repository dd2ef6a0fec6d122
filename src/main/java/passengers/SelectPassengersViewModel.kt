/*
 * Turns passenger-picker callbacks into a merged stream of UI actions, one per trigger, plus an
 * initial SetPassengerCounts built from the constructor counts. Screen state comes from a
 * ParcelableStateHolder given the saved-state handle, and each state change is compared with the
 * one before it to track newly shown info windows as errors. On confirm, the current adult, child
 * and infant counts are wrapped in a Consumable and written to the shared selection stream before
 * the close action is emitted.
 */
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

    private val screenTracking = PassengersSelection()
    private val stateStore = ParcelableStateHolder(SelectPassengersState(), this, logger, handle)

    /**
     * Holds the starting adult, child and infant counts as one Triple and feeds the
     * SetPassengerCounts action in uiState.
     */
    private val initialCounts = MutableLiveData<Triple<Int, Int, Int>>()
    private val addAdultTrigger = EventTrigger()
    private val removeAdultTrigger = EventTrigger()
    private val addChildTrigger = EventTrigger()
    private val removeChildTrigger = EventTrigger()
    private val addInfantTrigger = EventTrigger()
    private val removeInfantTrigger = EventTrigger()
    private val moreInfoTrigger = EventTrigger()
    private val groupBookingFormTrigger = EventTrigger()
    private val confirmTrigger = EventTrigger()

    init {
        // Runs on every ViewModel creation, including after a restore, and uses the same screen
        // info as the error tracking.
        trackingService.trackScreenWith(screenTracking)

        // After a restore the saved state already holds the counts, so the constructor counts are
        // skipped and no SetPassengerCounts action is emitted over them.
        if (!stateStore.isRestored) {
            initialCounts.value = Triple(currentAdults, currentChildren, currentInfants)
        }
    }

    /**
     * Each trigger maps to exactly one action; only the two info navigations pass through
     * throttleFirst with 300 ms on viewModelScope, so quick repeated taps on them are throttled
     * while the counter buttons are not.
     */
    override val uiState = merge(
            initialCounts.map { SetPassengerCounts(it) },
            addAdultTrigger.map { AddAdult },
            removeAdultTrigger.map { RemoveAdult },
            addChildTrigger.map { AddChild },
            removeChildTrigger.map { RemoveChild },
            addInfantTrigger.map { AddInfant },
            removeInfantTrigger.map { RemoveInfant },
            moreInfoTrigger.throttleFirst(300L, viewModelScope).map { NavigateToMoreInfo },
            groupBookingFormTrigger.throttleFirst(300L, viewModelScope).map { NavigateToGroupBookingForm },
            confirmTrigger.map { NavigateClose }
    )

    /**
     * Every new state is paired with the previous one so handleTracking can tell which info
     * windows just appeared.
     */
    override val passengersState = stateStore.stateLiveData.onEachWithPrevious(::handleTracking)

    private fun handleTracking(old: SelectPassengersState, new: SelectPassengersState) {
        // The difference keeps only windows newly shown, for example old {GROUP_BOOKING} and new
        // {GROUP_BOOKING, TRAVELING_WITH_INFANTS} give {TRAVELING_WITH_INFANTS}, so a window that
        // stays open is tracked once, not on every state change.
        val delta = new.shownInfoWindows - old.shownInfoWindows
        if (delta.contains(TRAVELING_WITH_INFANTS)) {
            trackingService.trackErrorWith(screenTracking, PassengersError.TRAVELLING_WITH_CHILDREN)
        }
        if (delta.contains(GROUP_BOOKING)) {
            trackingService.trackErrorWith(screenTracking, PassengersError.GROUP_BOOKING_FORM)
        }
    }

    override fun onInfantAdded() {
        addInfantTrigger()
    }

    override fun onChildRemoved() {
        removeChildTrigger()
    }

    override fun onConfirmClicked() {
        // Counts are read from the state at click time, and the selection is written before
        // confirmTrigger so it is already published when NavigateClose is emitted.
        val state = stateStore.currentState
        selectedPassengersStream.value = Consumable(PassengerSelection(
                adults = state.passengerAdults,
                children = state.passengerChildren,
                infants = state.passengerInfants))
        confirmTrigger()
    }

    override fun onTravelingWithChildrenClicked() {
        moreInfoTrigger()
    }

    override fun onAdultRemoved() {
        removeAdultTrigger()
    }

    override fun onChildAdded() {
        addChildTrigger()
    }

    override fun onInfantRemoved() {
        removeInfantTrigger()
    }

    override fun onAdultAdded() {
        addAdultTrigger()
    }

    override fun onGroupBookingNoticeClicked() {
        groupBookingFormTrigger()
    }

    override fun onResume() {
    }
}
