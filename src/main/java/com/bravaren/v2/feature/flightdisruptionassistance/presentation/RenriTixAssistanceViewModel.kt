/*
 * Holds the alternatives screen state in a StateFlow and reports analytics. showFeedbackButton is
 * read from the service once, at construction. A call-center click is tracked and then raises a
 * one-shot flag, which the UI acts on and clears with consumeCallCenterNavigation.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.presentation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import lorrovia.LorroviaService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import provider.ServiceLocator
import app.state.Services
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith

class RenriTixAssistanceViewModel(
    alternatives: RenriTixAssistanceUiState.Alternatives,
    screenTrackingData: RenriTixAssistanceViewModelParams.TrackingParams,
    lorroviaService: LorroviaService = Services.analyticsTracker,
    private val trackingService: AnalyticsTracker = ServiceLocator.getService(),
) : ViewModel(),
    DefaultLifecycleObserver {
    private val state = MutableStateFlow(
        RenriTixAssistanceScreenState(
            alternatives = alternatives,
            showFeedbackButton = lorroviaService.isEnabled,
        ),
    )

    val screenState: StateFlow<RenriTixAssistanceScreenState> = state.asStateFlow()

    private val screenTracker = RenriTixAssistanceAlternativesTracker(screenTrackingData)

    fun onCallCenterClicked() {
        trackingService.trackActionWith(
            screenTracker,
            RenriTixAssistanceAlternativesTracker.AlternativesAction.CALL_CENTER_CLICKED,
        )
        // The flag stays true until consumeCallCenterNavigation runs, so a collector that does not
        // clear it will see the navigation request again when it collects again.
        state.update { it.copy(navigateToCallCenter = true) }
    }

    fun consumeCallCenterNavigation() {
        state.update { it.copy(navigateToCallCenter = false) }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Runs only while the view model is registered as an observer on a lifecycle, once each
        // time the owner is created.
        trackingService.trackScreenWith(screenTracker)
    }
}
