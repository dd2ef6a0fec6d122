package booking

import app.mytrips2.ErrorState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The state of the last travel plan sync, shared by every screen that shows a travel plan.
 */
object BookingStateHolder {
    private val state = MutableStateFlow<ErrorState>(ErrorState.Idle)

    fun state(): MutableStateFlow<ErrorState> = state
}
