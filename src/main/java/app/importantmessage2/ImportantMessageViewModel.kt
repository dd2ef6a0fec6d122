/*
 * Drives the important-message screen: it holds the headline and description in a state holder,
 * records analytics, marks the message as read and turns button clicks into navigation state
 * updates. Each click first tracks its action, then starts the repository write on the IO
 * dispatcher, then fires a trigger. The trigger's emission is mapped to a StateUpdate in the
 * merged navigation stream that uiState exposes.
 */
package app.importantmessage2

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import app.importantmessage.ImportantMessageRepository
import app.livedata.EventTrigger
import app.livedata.merge
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith
import coroutines.DispatcherProvider
import coroutines.DefaultDispatchers
import logging.Logger2
import kotlinx.coroutines.launch

class ImportantMessageViewModel(
    private val messageId: Int,
    private val readMoreId: Int,
    headline: String,
    description: String,
    private val importantMessageRepository: ImportantMessageRepository,
    private val trackingService: AnalyticsTracker,
    stateHandle: SavedStateHandle,
    logger: Logger2,
    private val coroutineDispatchers: DispatcherProvider = DefaultDispatchers.INSTANCE
) : BaseImportantMessageViewModel(), AddBookingContract {

    /**
     * Seeded with only the text; the navigation fields keep their defaults until a StateUpdate
     * replaces them.
     */
    private val uiStateStore = ParcelableStateHolder(ImportantMessageUiState(headline, description), this, logger, stateHandle)
    private val readMoreTrigger = EventTrigger()
    private val closeTrigger = EventTrigger()

    private val trackingListener = ImportantMessageTracker()

    /**
     * Read-more emits an update carrying readMoreId, while close emits one that only replaces the
     * close action.
     */
    private val navigation = merge(
        readMoreTrigger.map { StateUpdate.setNavigateToReadMore(readMoreId) },
        closeTrigger.map { StateUpdate.setNavigateClose() }
    )

    init {
        // Screen tracking runs once per ViewModel instance, at construction, not each time the
        // view is recreated.
        trackingService.trackScreenWith(trackingListener)
    }

    override fun observeState() = uiStateStore.stateLiveData

    override val uiState get() = navigation

    override fun onCloseClicked() {
        trackingService.trackActionWith(trackingListener, ImportantMessageTracker.ImportantMessageAction.CLOSE)
        markMessageAsRead()
        closeTrigger.trigger()
    }

    override fun onReadMoreClicked() {
        trackingService.trackActionWith(trackingListener, ImportantMessageTracker.ImportantMessageAction.READ_MORE)
        markMessageAsRead()
        readMoreTrigger.trigger()
    }

    private fun markMessageAsRead() {
        // launch does not wait, so the caller's trigger fires before the write finishes, and
        // viewModelScope cancels the write if the ViewModel is cleared first.
        viewModelScope.launch(coroutineDispatchers.ioDispatcher()) {
            importantMessageRepository.markAsRead(messageId)
        }
    }
}
