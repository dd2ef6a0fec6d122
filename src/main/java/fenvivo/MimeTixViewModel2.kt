/*
 * Loads destinations through LicenseLoader each time the app comes to the foreground or a retry is
 * requested, and turns each outcome into a MimeTixStateTransition. A second stream turns tlc
 * strings into navigation transitions, and both streams are merged into uiState. The state itself
 * lives in a ParcelableStateHolder built on the SavedStateHandle and is read through
 * getMimeTixState. The companion maps the network MimeTix model into the UI model.
 */
package fenvivo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.core.network.AppForegroundState
import app.core.network.UrlResolver
import mimetix.MimeTix
import mimetix.MimeTixDestination
import fenvivo.MimeTixStateTransition.Companion.ofData
import fenvivo.MimeTixStateTransition.Companion.ofError
import fenvivo.MimeTixStateTransition.Companion.ofLoading
import fenvivo.MimeTixStateTransition.Companion.openDestinationDetails
import app.mimetix.MimeTixDestinationUiModel
import app.mimetix.MimeTixUiModel
import license.usecase.LicenseLoader
import app.livedata.EventTrigger
import app.livedata.filterCurrentValue
import app.livedata.merge
import logging.Logger2
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import app.account.model.Failure
import app.account.model.Success
import app.tracking2.AnalyticsTracker
import app.tracking2.trackScreenWith

class MimeTixViewModel constructor(
    stateHandle: SavedStateHandle,
    getMimeTixDestinations: LicenseLoader,
    trackingService: AnalyticsTracker,
    appForegroundStateObservable: AppForegroundState,
    logger: Logger2
) : ViewModel(), AddBookingContract {

    private val screenTracking = BookingUiState()

    private val stateHolder: ParcelableStateHolder<MimeTixState>
    private val retryTrigger: EventTrigger = EventTrigger()

    private val transitions = MutableLiveData<String>()
    private val stateTransitions: LiveData<MimeTixStateTransition>
    override val uiState: LiveData<Any?>
    private val mimeTixState: LiveData<MimeTixState>

    init {
        trackScreenWith(trackingService, screenTracking)
        // A default MimeTixState, with EmptyResult as its resource, is the starting state given to
        // the holder together with stateHandle and logger.
        stateHolder = ParcelableStateHolder(MimeTixState(), this, logger, stateHandle)

        // Reload whenever the app comes to the foreground or a retry is requested.
        stateTransitions = merge(
            (appForegroundStateObservable.liveForeground as LiveData<Boolean?>).filterCurrentValue { it == true },
            retryTrigger
        ).switchMap {
            // switchMap drops the previous load's LiveData when a new trigger arrives, so only the
            // newest load's transitions reach stateTransitions.
            stateHolder.launchLiveData(this) {
                // Emitting loading before the call resets resource to EmptyResult, so a retry
                // clears an earlier error while it waits.
                emit(ofLoading())
                val result = getMimeTixDestinations.loadMimeTixDestinations()
                // The when covers Success and Failure. Success maps its MimeTix payload through
                // mapResponse, and Failure passes its ErrorKind to ofError.
                val transition = when (result) {
                    is Success -> ofData(result.value.mapResponse())
                    is Failure -> ofError(result.value)
                }
                emit(transition)
            }
        }
        // Merges load results and destination taps into one stream; a refresh starts a load
        // through the retry trigger. Each tlc posted to transitions becomes a navigation event.
        uiState = merge(
            stateTransitions,
            transitions.map { openDestinationDetails(it) }
        )
        mimeTixState = stateHolder.stateLiveData
    }

    fun getMimeTixState(): LiveData<MimeTixState> {
        return mimeTixState
    }

    fun retry() {
        retryTrigger.trigger()
    }

    companion object {

        private fun mapDestination(destination: MimeTixDestination): MimeTixDestinationUiModel {
            return MimeTixDestinationUiModel(
                destination.displayName,
                destination.tlc,
                destination.subline,
                destination.overviewImage
            )
        }

        /**
         * Each destination becomes one UI item, kept in the same order. A null headerImage yields
         * a null headerImageUrl without calling UrlResolver, and legalText is copied unchanged.
         */
        fun MimeTix.mapResponse(): MimeTixUiModel {
            val items = destinations.map { mapDestination(it) }
            val headerImageUrl = headerImage?.let { imageUrl ->
                UrlResolver.resolve(imageUrl)
            }
            return MimeTixUiModel(
                destinations = items,
                headerImageUrl = headerImageUrl,
                legalText = this.legalText
            )
        }
    }

    /**
     * Both refresh and retry fire the same trigger, so either starts a fresh load that replaces
     * any load still running.
     */
    fun refresh() {
        retryTrigger.trigger()
    }
}
