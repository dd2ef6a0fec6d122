/*
 * Tracks the support-and-contact screen and its call-center click, and exposes a flag that the
 * view layer observes to open the call center. A click records the analytics action and then sets
 * the flag. The flag stays true until onCallCenterHandled clears it, so any collector that arrives
 * in the meantime sees the request again.
 */
package app.renritix.assistance

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import provider.ServiceLocator

internal class RenriTixAssistanceSupportAndContactViewModel(
    private val trackingService: AnalyticsTracker = ServiceLocator.getService()
) : ViewModel(),
    DefaultLifecycleObserver {
    private val mutableUiState =
        MutableStateFlow(RenriTixAssistanceSupportAndContactUiState())
    val uiState: StateFlow<RenriTixAssistanceSupportAndContactUiState> =
        mutableUiState.asStateFlow()
    private val tracker = RenriTixAssistanceSupportAndContactTracker()

    fun onCallCenterClicked() {
        trackActionWith(
            tracker = trackingService,
            dataProvider = tracker,
            action = RenriTixAssistanceSupportAndContactTracker.SupportAndContactEvent.CALL_CENTER_CLICKED
        )
        mutableUiState.update {
            it.copy(navigateToCallCenter = true)
        }
    }

    /**
     * Runs only when this view model is registered as a lifecycle observer, and tracks the screen
     * once per owner creation.
     */
    override fun onCreate(owner: LifecycleOwner) {
        trackScreenWith(
            tracker = trackingService,
            dataProvider = tracker
        )
    }

    fun onCallCenterHandled() {
        mutableUiState.update {
            it.copy(navigateToCallCenter = false)
        }
    }
}
