/*
 * Drives a consent screen by turning UI callbacks into PrivacyAction values and storing the user's
 * choice in shared preferences. Toggle setters write to MutableLiveData and clicks fire
 * EventTriggers. Each source is mapped by a fixed object to one PrivacyAction factory, and all six
 * are merged into uiState. The screen state lives in a ParcelableStateHolder exposed as state.
 * Accept, decline and confirm first write consent to preferences and only then fire dismissEvent,
 * so the values are stored before the dismiss signal goes out.
 */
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

class PrivacyViewModel(
    private val currentPrivacyConsentVersion: String,
    private val privacyDataSharedPrefsApi: PrivacyDataSharedPrefs,
    logger: Logger,
    stateHandle: SavedStateHandle
) : ConsentViewModel(), AddBookingContract {

    /**
     * Pairs each UI signal with one action: personalisation to setPersonalisationEnabled,
     * analytics to setAnalysisEnabled, more options to setMoreOptionsExpanded.
     */
    private object MapTrackingToggle : (Boolean) -> PrivacyAction {
        override fun invoke(enabled: Boolean): PrivacyAction {
            return PrivacyAction.Factory.setPersonalisationEnabled(enabled)
        }
    }

    private object MapAnalyticsToggle : (Boolean) -> PrivacyAction {
        override fun invoke(enabled: Boolean): PrivacyAction {
            return PrivacyAction.Factory.setAnalysisEnabled(enabled)
        }
    }

    private object MapAdsToggle : (Boolean) -> PrivacyAction {
        override fun invoke(enabled: Boolean): PrivacyAction {
            return PrivacyAction.Factory.setMoreOptionsExpanded(enabled)
        }
    }

    /**
     * Dismiss maps to closeScreen. Cookie information maps to openCookieInformation, and data
     * protection maps to openDataProtection.
     */
    private object MapDismissToggle : (Unit) -> PrivacyAction {
        override fun invoke(unit: Unit): PrivacyAction {
            return PrivacyAction.Factory.closeScreen()
        }
    }

    private object MapDeclineToggle : (Unit) -> PrivacyAction {
        override fun invoke(unit: Unit): PrivacyAction {
            return PrivacyAction.Factory.openCookieInformation()
        }
    }

    private object MapConfirmToggle : (Unit) -> PrivacyAction {
        override fun invoke(unit: Unit): PrivacyAction {
            return PrivacyAction.Factory.openDataProtection()
        }
    }

    /**
     * These triggers carry no payload, and their emissions reach the mappers as Unit.
     */
    private val dataProtectionEvent: EventTrigger =
        EventTrigger()

    private val cookieInformationEvent: EventTrigger =
        EventTrigger()

    /**
     * The toggle sources start with no value, so nothing reaches uiState from them until a setter
     * is called. setValue must run on the main thread.
     */
    private val moreOptionsExpanded: MutableLiveData<Boolean> =
        MutableLiveData()

    private val analyticsEnabled: MutableLiveData<Boolean> =
        MutableLiveData()

    private val personalisationEnabled: MutableLiveData<Boolean> =
        MutableLiveData()

    private val dismissEvent: EventTrigger =
        EventTrigger()

    /**
     * Starts from a default PrivacyConsentUiState and is given the SavedStateHandle and logger
     * supplied by the factory.
     */
    private val stateHolder: ParcelableStateHolder<PrivacyConsentUiState> =
        ParcelableStateHolder(PrivacyConsentUiState(), this, logger, stateHandle)

    /**
     * Every emission from any of the six sources becomes exactly one PrivacyAction on this single
     * stream.
     */
    override val uiState: LiveData<PrivacyAction> =
        merge(
            this.dataProtectionEvent.map(MapConfirmToggle),
            this.cookieInformationEvent.map(MapDeclineToggle),
            this.moreOptionsExpanded.map(MapAdsToggle),
            this.analyticsEnabled.map(MapAnalyticsToggle),
            this.personalisationEnabled.map(MapTrackingToggle),
            this.dismissEvent.map(MapDismissToggle)
        )

    override val state: LiveData<PrivacyConsentUiState> =
        this.stateHolder.stateLiveData

    private fun getCurrentState(): PrivacyConsentUiState {
        return this.stateHolder.currentState
    }

    /**
     * The consent version is written first, then a local timestamp with no time zone, then the two
     * flags.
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
     * Stores full consent, then fires dismiss.
     */
    override fun onAcceptAll() {
        savePrivacyConsent(true, true)
        this.dismissEvent.trigger()
    }

    /**
     * Stores refusal of both flags, then fires dismiss.
     */
    override fun onDeclineAll() {
        savePrivacyConsent(false, false)
        this.dismissEvent.trigger()
    }

    /**
     * The saved flags come from the state holder's current state, not from the latest values
     * pushed into the toggle LiveData fields.
     */
    override fun onConfirmSelection() {
        val current = getCurrentState()
        savePrivacyConsent(
            current.isAnalysisEnabled,
            current.isPersonalisationEnabled
        )
        this.dismissEvent.trigger()
    }

    override fun onCookieInformationClick() {
        this.cookieInformationEvent.trigger()
    }

    override fun onDataProtectionClick() {
        this.dataProtectionEvent.trigger()
    }

    /**
     * The value reaches uiState only through the MapAdsToggle mapping.
     */
    override fun setMoreOptionsExpanded(expanded: Boolean) {
        this.moreOptionsExpanded.setValue(expanded)
    }

    override fun setAnalyticsEnabled(enabled: Boolean) {
        this.analyticsEnabled.setValue(enabled)
    }

    override fun setPersonalisationEnabled(enabled: Boolean) {
        this.personalisationEnabled.setValue(enabled)
    }

    /**
     * There are no resources to release.
     */
    override fun onCleared() {}
}
