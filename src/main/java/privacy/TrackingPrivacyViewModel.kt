/*
 * Backs a privacy toggles screen. Creation reports a screen view through trackScreenWith with
 * PrivacyTrackingFeature and seeds state from stored preferences. Each toggle change is applied
 * only when it differs from the current state. It then updates preferences and posts a new state,
 * keeping the rule that personalisation requires analytics. Finally, the timestamp and consent
 * version are stamped.
 */
package privacy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.privacy.PrivacyDataSharedPrefs
import app.privacy.PrivacyTogglesState
import app.tracking2.AnalyticsTracker
import app.tracking2.trackScreenWith
import java.time.LocalDateTime

class TrackingPrivacyViewModel(
    trackingService: AnalyticsTracker,
    private val privacyPreferences: PrivacyDataSharedPrefs,
    private val currentPrivacyConsentVersion: String
) : PrivacyTogglesViewModel() {

    private val stateLiveData: MutableLiveData<PrivacyTogglesState> =
        MutableLiveData()
    private val trackingFeature: PrivacyTrackingFeature =
        PrivacyTrackingFeature()

    init {
        // Screen tracking runs before the initial state is posted.
        trackingService.trackScreenWith(this.trackingFeature)
        // postValue delivers on the main thread later, so state can still read null right after
        // construction.
        this.stateLiveData.postValue(
            PrivacyTogglesState(
                this.privacyPreferences.isAnalyticsEnabled(),
                this.privacyPreferences.isPersonalisationEnabled()
            )
        )
    }

    override val state: LiveData<PrivacyTogglesState>
        get() {
            return this.stateLiveData
        }

    /**
     * Called only after a real change, so opening the screen alone does not rewrite the timestamp
     * or version.
     */
    private fun persistConsentTime() {
        val time = LocalDateTime.now()
        this.privacyPreferences.setLastChangedTimestamp(time)
        this.privacyPreferences.setPrivacyConsentVersion(this.currentPrivacyConsentVersion)
    }

    private fun setAnalyticsConsent(enabled: Boolean) {
        val current = state.getValue()
        // A null state counts as a change. For example, a current analytics value of true with
        // enabled true skips all writes.
        if (current == null || current.isAdobeAnalyticsEnabled != enabled) {
            // Disabling analytics also clears personalisation in preferences and in the posted
            // state.
            if (!enabled) {
                this.privacyPreferences.setPersonalisationEnabled(false)
                val latest = this.stateLiveData.getValue()
                // If no state value has arrived yet, latest is null and the ?. call posts null.
                this.stateLiveData.postValue(
                    latest?.copy(
                        isAdobeAnalyticsEnabled = false,
                        isPersonalisationEnabled = false
                    )
                )
            } else {
                val latest = this.stateLiveData.getValue()
                this.stateLiveData.postValue(latest?.copy(isAdobeAnalyticsEnabled = true))
            }
            this.privacyPreferences.setAnalyticsEnabled(enabled)
            persistConsentTime()
        }
    }

    private fun setPersonalisationConsent(enabled: Boolean) {
        val current = state.getValue()
        if (current == null || current.isPersonalisationEnabled != enabled) {
            // Enabling personalisation forces analytics on, both in preferences and in the posted
            // state.
            if (enabled) {
                this.privacyPreferences.setAnalyticsEnabled(true)
                val latest = this.stateLiveData.getValue()
                this.stateLiveData.postValue(
                    latest?.copy(
                        isAdobeAnalyticsEnabled = true,
                        isPersonalisationEnabled = true
                    )
                )
            } else {
                val latest = this.stateLiveData.getValue()
                this.stateLiveData.postValue(
                    latest?.copy(isPersonalisationEnabled = false)
                )
            }
            // The flag itself is written after the dependent flag and before the timestamp and
            // version.
            this.privacyPreferences.setPersonalisationEnabled(enabled)
            persistConsentTime()
        }
    }

    override fun onAnalyticsChanged(enabled: Boolean) {
        setAnalyticsConsent(enabled)
    }

    override fun onPersonalisationChanged(enabled: Boolean) {
        setPersonalisationConsent(enabled)
    }
}
