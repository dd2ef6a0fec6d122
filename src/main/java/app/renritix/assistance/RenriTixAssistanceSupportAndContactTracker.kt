/*
 * Supplies analytics data for the support-and-contact screen: the screen name, plus the parameters
 * AdobeTracker derives from it. Every action maps to the same screen parameters, because the
 * action itself is never read.
 */
package app.renritix.assistance

import app.analytics2.AdobeTracker
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

internal class RenriTixAssistanceSupportAndContactTracker :
    ScreenInfo,
    AnalyticsParamsMapper {
    private val page = ScreenName.FLIGHT_DISRUPTION_ASSISTANCE_SUPPORT_AND_CONTACT_PAGE

    override val screen: ScreenName
        get() = page

    override val params: Map<String, Any>
        get() = with(AdobeTracker) { screen.screenParams() }

    fun getEventTrackingData(action: SupportAndContactEvent): Map<String, Any> {
        return params
    }

    override fun mapParams(action: TrackingAction): Map<String, Any> {
        // The cast throws ClassCastException for any TrackingAction other than
        // SupportAndContactEvent.
        return getEventTrackingData(action as SupportAndContactEvent)
    }

    enum class SupportAndContactEvent(
        override val event: AnalyticsEvent
    ) : TrackingAction {
        CALL_CENTER_CLICKED(AnalyticsEvent.FLIGHT_DISRUPTION_ASSISTANCE_CALL_CENTER_CLICKED)
    }
}
