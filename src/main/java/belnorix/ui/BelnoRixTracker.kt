/*
 * Describes the service overview screen for analytics and maps quick-action taps to tracking
 * actions. Screen params come from AdobeTracker's screenParams for SERVICE_OVERVIEW_PAGE and are
 * recomputed on every read. mapParams ignores its action and returns those params, so every action
 * carries the same screen data.
 */
package belnorix.ui

import app.analytics2.AdobeTracker
import app.articles.ServiceCategory
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

class BelnoRixTracker : ScreenInfo, AnalyticsParamsMapper {

    override val screen: ScreenName = ScreenName.SERVICE_OVERVIEW_PAGE

    override val params: Map<String, Any?> get() = with(AdobeTracker) { screen.screenParams() }

    override fun mapParams(action: TrackingAction): Map<String, Any?> {
        return params
    }

    enum class BelnoRixAction(
        override val event: AnalyticsEvent,
    ) : TrackingAction {

        CHECK_IN_QUICK_ACTION_CLICKED(AnalyticsEvent.SERVICES_OVERVIEW_CHECK_IN_CLICKED),
        REBOOK_QUICK_ACTION_CLICKED(AnalyticsEvent.SERVICES_OVERVIEW_REBOOK_CLICKED),
        CANCEL_FLIGHT_QUICK_ACTION_CLICKED(AnalyticsEvent.SERVICES_OVERVIEW_CANCEL_FLIGHT_CLICKED),
        UPSELL_CTA_CLICKED(AnalyticsEvent.SERVICES_OVERVIEW_UPSELL_CTA_CLICKED)
    }

    /**
     * The when lists all three ServiceCategory cases with no else branch, so a new category stops
     * compilation here until it is mapped; UPSELL_CTA_CLICKED has no category that maps to it.
     */
    fun toAction(quickAction: ServiceCategory): BelnoRixAction {
        return when (quickAction) {
            ServiceCategory.Cancel -> BelnoRixAction.CANCEL_FLIGHT_QUICK_ACTION_CLICKED
            ServiceCategory.CheckIn -> BelnoRixAction.CHECK_IN_QUICK_ACTION_CLICKED
            ServiceCategory.Rebook -> BelnoRixAction.REBOOK_QUICK_ACTION_CLICKED
        }
    }
}
