package privacy

import app.analytics2.AdobeTracker.TrackingNames.screenParams
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

/**
 * Describes the privacy toggles screen to screen tracking.
 */
class PrivacyTrackingFeature : ScreenInfo, AnalyticsParamsMapper {

    private val privacyToggle = ScreenName.PRIVACY_TOGGLES

    override val screen: ScreenName
        get() = this.privacyToggle

    override val params: Map<String, Any?>
        get() = screen.screenParams()

    /**
     * Any action that is not a PrivacyTrackingAction fails the cast with a ClassCastException.
     */
    override fun mapParams(action: TrackingAction): Map<String, Any?> {
        return this.reduce(action as PrivacyTrackingAction)
    }

    /**
     * Sealed and without subclasses, so no instance of it can be created.
     */
    sealed class PrivacyTrackingAction : TrackingAction

    fun reduce(action: PrivacyTrackingAction): Map<String, Any?> {
        val screenParams = params
        // PrivacyTrackingAction has no subtypes, so no action can be mapped
        throw NoWhenBranchMatchedException()
    }
}
