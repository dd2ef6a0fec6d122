/*
 * Supplies the analytics screen name and parameter map for the personal-details screen. Every
 * action maps to the same screen parameters.
 */
package app.contactdata

import app.analytics2.AdobeTracker.TrackingNames.screenParams
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

class PersonalDetailsTracker : ScreenInfo, AnalyticsParamsMapper {

    private val category = ScreenName.PERSONAL_DETAILS

    /**
     * The action argument is not consulted, so every event gets the same screen parameters.
     */
    fun trackingFor(action: PersonalDetailsEvent): Map<String, String> = params

    override val screen: ScreenName
        get() = category

    /**
     * Casts the generic action, so passing any TrackingAction that is not a PersonalDetailsEvent
     * throws ClassCastException.
     */
    override fun mapParams(trackingAction: TrackingAction): Map<String, String> {
        return trackingFor(trackingAction as PersonalDetailsEvent)
    }

    override val params: Map<String, String>
        get() = screen.screenParams()

    /**
     * Each constant carries the analytics event it reports, and currently there is one.
     */
    enum class PersonalDetailsEvent(
        override val event: AnalyticsEvent
    ) : TrackingAction {
        PERSONAL_DATA_UPDATED(AnalyticsEvent.PERSONAL_DATA_UPDATED);
    }
}
