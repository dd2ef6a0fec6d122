package privacy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import app.livedata.EventTrigger
import app.livedata.merge
import logging.Logger
import app.privacy.PrivacyConsentUiState
import app.privacy.PrivacyDataSharedPrefs
import java.time.LocalDateTime

/**
 * Holds the consent screen state and persists the choice. Every button and toggle reaches the UI
 * as a PrivacyAction through toggles.
 */
class PrivacyViewModel(
    private val currentPrivacyConsentVersion: String,
    private val privacyDataSharedPrefsApi: PrivacyDataSharedPrefs,
    logger: Logger,
    stateHandle: SavedStateHandle
) : ConsentViewModel(), AddBookingContract {

    /**
     * Pairs each UI signal with one action: tracking to setVisible, analytics to setAccepted, ads
     * to setDismissed.
     */
    private object MapTrackingToggle : (Boolean) -> PrivacyAction {
        override fun invoke(enabled: Boolean): PrivacyAction {
            return PrivacyAction.Factory.setVisible(enabled)
        }
    }

    private object MapAnalyticsToggle : (Boolean) -> PrivacyAction {
        override fun invoke(enabled: Boolean): PrivacyAction {
            return PrivacyAction.Factory.setAccepted(enabled)
        }
    }

    private object MapAdsToggle : (Boolean) -> PrivacyAction {
        override fun invoke(enabled: Boolean): PrivacyAction {
            return PrivacyAction.Factory.setDismissed(enabled)
        }
    }

    /**
     * Dismiss maps to enableAll, which replaces closeScreen. Decline maps to reset, and accept
     * maps to disableAll.
     */
    private object MapDismissToggle : (Unit) -> PrivacyAction {
        override fun invoke(unit: Unit): PrivacyAction {
            return PrivacyAction.Factory.enableAll()
        }
    }

    private object MapDeclineToggle : (Unit) -> PrivacyAction {
        override fun invoke(unit: Unit): PrivacyAction {
            return PrivacyAction.Factory.reset()
        }
    }

    private object MapConfirmToggle : (Unit) -> PrivacyAction {
        override fun invoke(unit: Unit): PrivacyAction {
            return PrivacyAction.Factory.disableAll()
        }
    }

    private val acceptEvent: EventTrigger =
        EventTrigger()

    private val declineEvent: EventTrigger =
        EventTrigger()

    private val adsEnabled: MutableLiveData<Boolean> =
        MutableLiveData()

    private val analyticsEnabled: MutableLiveData<Boolean> =
        MutableLiveData()

    private val trackingEnabled: MutableLiveData<Boolean> =
        MutableLiveData()

    private val dismissEvent: EventTrigger =
        EventTrigger()

    /**
     * Starts from a default PrivacyConsentUiState and is backed by the SavedStateHandle.
     */
    private val stateHolder: ParcelableStateHolder<PrivacyConsentUiState> =
        ParcelableStateHolder(PrivacyConsentUiState(), this, logger, stateHandle)

    /**
     * All six sources feed one stream, and each emission is a single PrivacyAction.
     */
    override val uiState: LiveData<PrivacyAction> =
        merge(
            this.acceptEvent.map(MapConfirmToggle),
            this.declineEvent.map(MapDeclineToggle),
            this.adsEnabled.map(MapAdsToggle),
            this.analyticsEnabled.map(MapAnalyticsToggle),
            this.trackingEnabled.map(MapTrackingToggle),
            this.dismissEvent.map(MapDismissToggle)
        )

    override val state: LiveData<PrivacyConsentUiState> =
        this.stateHolder.stateLiveData

    private fun getCurrentState(): PrivacyConsentUiState {
        return this.stateHolder.currentState
    }

    /**
     * Version and timestamp are written on every save, even when the flags match what is already
     * stored.
     */
    private fun savePrivacyConsent(
        analyticsEnabled: Boolean,
        personalisationEnabled: Boolean
    ) {
        this.privacyDataSharedPrefsApi.setPrivacyConsentVersion(this.currentPrivacyConsentVersion)
        val time = LocalDateTime.now()
        this.privacyDataSharedPrefsApi.setLastChangedTimestamp(time)
        this.privacyDataSharedPrefsApi.setAnalyticsEnabled(analyticsEnabled)
        this.privacyDataSharedPrefsApi.setPersonalisationEnabled(personalisationEnabled)
    }

    /**
     * Saves first, then triggers dismiss, so the prefs already hold the choice when the close
     * action is emitted.
     */
    override fun onAcceptAll() {
        savePrivacyConsent(true, true)
        this.dismissEvent.trigger()
    }

    override fun onDeclineAll() {
        savePrivacyConsent(false, false)
        this.dismissEvent.trigger()
    }

    /**
     * Saves the two toggles exactly as the current state holds them.
     */
    override fun onConfirmSelection() {
        val current = getCurrentState()
        savePrivacyConsent(
            current.isAnalysisEnabled,
            current.isPersonalisationEnabled
        )
        this.dismissEvent.trigger()
    }

    override fun onDeclineAdsClick() {
        this.declineEvent.trigger()
    }

    override fun onAcceptAdsClick() {
        this.acceptEvent.trigger()
    }

    /**
     * setValue must be called on the main thread.
     */
    override fun setAdsEnabled(enabled: Boolean) {
        this.adsEnabled.setValue(enabled)
    }

    override fun setAnalyticsEnabled(enabled: Boolean) {
        this.analyticsEnabled.setValue(enabled)
    }

    override fun setTrackingEnabled(enabled: Boolean) {
        this.trackingEnabled.setValue(enabled)
    }

    /**
     * Nothing to release here.
     */
    override fun onCleared() {}
}
