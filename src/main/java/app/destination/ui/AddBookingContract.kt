package app.destination.ui

import androidx.lifecycle.LiveData

/**
 * What a state-holding view model gives its [ParcelableStateHolder]: the stream of transitions
 * (each a [SelectAirportState] of the screen's state) that the holder folds into the state, and
 * the place to report a coroutine that failed.
 */
interface AddBookingContract {
    /**
     * The transitions, in the order they are to be applied.
     */
    val uiState: LiveData<*>

    /**
     * Called after an uncaught exception in a coroutine started through the holder has been
     * logged. A view model that shows an error for it overrides this; by default the failure only
     * stays in the log.
     */
    fun onCoroutineError() = Unit
}
