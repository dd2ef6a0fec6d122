/*
 * Backs the travel plan support and contact screen. Creating it records a screen view. Each click
 * records its action and then fires the matching EventTrigger, and uiState turns those triggers
 * into reducers that set a fresh FAQ or contact one-time action. The persisted state lives in a
 * ParcelableStateHolder built on the SavedStateHandle.
 */
package app.travelplan

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import app.livedata.EventTrigger
import app.livedata.merge
import logging.Logger2
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith
import app.travel.model.SupportAndContactUiState

class TravelPlanSupportViewModel2(
    stateHandle: SavedStateHandle,
    logger: Logger2,
    private val trackingService: AnalyticsTracker
) : TravelPlanSupportViewModel(),
    AddBookingContract {

    private val faqEvents = EventTrigger()
    private val contactEvents = EventTrigger()
    private val tracker = SupportTracking()

    private val stateHolder: ParcelableStateHolder<SupportAndContactUiState> =
        ParcelableStateHolder(
            SupportAndContactUiState(),
            this,
            logger,
            stateHandle
        )

    override val state
        get() = stateHolder.stateLiveData

    override val uiState: LiveData<*>
        get() = merge(
            faqEvents.map { StateReducer.createFaqState() },
            contactEvents.map { StateReducer.createContactState() }
        )

    init {
        trackScreenWith(trackingService, tracker)
    }

    override fun onCoroutineError() {

    }

    override fun onContactClicked() {
        // Tracking runs before the trigger fires, so the click is recorded even when nothing
        // observes uiState.
        trackActionWith(trackingService, tracker, SupportTracking.SupportAction.CONTACT_CLICKED)
        contactEvents.trigger()
    }

    override fun onFaqClicked() {
        trackActionWith(trackingService, tracker, SupportTracking.SupportAction.FAQ_CLICKED)
        faqEvents.trigger()
    }
}
