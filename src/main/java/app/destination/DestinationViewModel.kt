/*
 * Loads destination info for one destination code and exposes it as observable screen state. Loads
 * start when the app reports foreground or a refresh fires, and each load runs through
 * ParcelableStateHolder, emitting a loading transition and then a success or error one. UI
 * callbacks fire triggers or set link LiveData, which map to transitions, and these are all merged
 * into uiState, while state mirrors the holder's state.
 */
package app.destination

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.core.network.AppForegroundState
import app.core.network.ErrorKind
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import app.livedata.EventTrigger
import app.livedata.filterCurrentValue
import app.livedata.merge
import logging.Logger2
import app.repo.PageUseCase
import app.tracking2.AnalyticsTracker
import app.tracking2.ScreenInfo
import app.tracking2.trackScreenWith

class DestinationViewModel(
    stateHandle: SavedStateHandle,
    private val destinationTlc: String,
    trackingService: AnalyticsTracker,
    appForegroundStateObservable: AppForegroundState,
    private val loadDestinationInfo: PageUseCase,
    logger:Logger2) : BaseViewModel(), AddBookingContract {

    private val destinationInfoEvent: ScreenInfo = DestinationTrackingEvent(destinationTlc)

    init {
        trackScreenWith(trackingService, destinationInfoEvent)
    }

    private val viewState = ParcelableStateHolder(DestinationInfoState(), this, logger, stateHandle)

    private val refreshTrigger = EventTrigger()
    private val navigateBackTrigger = EventTrigger()
    private val genericErrorTrigger = EventTrigger()
    private val linkData: MutableLiveData<String> = MutableLiveData()

    /**
     * Foreground values pass only when true; switchMap drops the previous inner LiveData when a
     * new foreground or refresh signal arrives, so only the latest load's transitions flow.
     */
    private val loadTransitions = merge((appForegroundStateObservable.liveForeground as LiveData<Boolean?>).filterCurrentValue { it == true },
            refreshTrigger)
            .switchMap {
                viewState.launchLiveData(this@DestinationViewModel) {
                    emit(DestinationTransition.loading())
                    // The use case result is either Failure, mapped to an error transition with
                    // its ErrorKind, or Success, mapped to a content transition.
                    when (val value = loadDestinationInfo.loadPage(destinationTlc)) {
                        is app.account.model.Failure -> emit(DestinationTransition.error(value.value))
                        is app.account.model.Success -> emit(DestinationTransition.content(value.value))
                    }
                }
            }

    override val uiState = merge(loadTransitions,
                    navigateBackTrigger.map { DestinationTransition.navigateBack() },
                    genericErrorTrigger.map { DestinationTransition.error(ErrorKind.GENERIC) },
                    linkData.map { DestinationTransition.openLink(it) })

    /**
     * distinctUntilChanged suppresses re-emission of equal states, and data class equality
     * compares all three fields.
     */
    override val state = viewState.stateLiveData.distinctUntilChanged()

    /**
     * Link clicks and external-link requests share linkData, so both produce the same openLink
     * transition.
     */
    override fun onLinkClick(link: String) {
        linkData.value = link
    }

    override fun onOpenExternalLink(link: String) {
        linkData.value = link
    }

    override fun onNavigateBack() {
        navigateBackTrigger()
    }

    override fun onRefresh() {
        refreshTrigger()
    }

    override fun onGenericError() {
        genericErrorTrigger()
    }
}
