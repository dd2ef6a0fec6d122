/*
 * Turns sales-campaign tracking actions into string parameter maps: mapParams casts the incoming
 * action and hands it to buildProperties, which starts from the parameters AdobeTracker derives
 * for the flight search screen and adds the campaign entries for the action's type.
 */
package app.analytics

import app.analytics2.AdobeTracker
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

class SalesCampaignAnalytics : ScreenInfo, AnalyticsParamsMapper {

    override val screen = ScreenName.FLIGHT_SEARCH

    fun buildProperties(evt: SalesCampaignAction): MutableMap<String, String> {

        // The params getter is read once here, so all entries below go into the same map that is
        // returned.
        val params = this.params

        when (evt) {
            is SalesCampaignAction.SlideshowClicked -> {
                params.put("ew.app.salescampaign.screenposition", "header")
                // The position is stored as decimal text, so 3 becomes "3".
                params.put("ew.app.salescampaign.elementposition", evt.elementPosition.toString())
                params.put("ew.app.salescampaign.type", "slideshow")
                params.put("ew.app.salescampaign.identifier", evt.identifier)
                params.put("ew.app.salescampaign.title", evt.title)
                params.put("ew.app.salescampaign.targettype", "static")
                params.put("ew.app.salescampaign.personalization", "personalised")
            }
        }

        return params
    }

    override fun mapParams(action: TrackingAction): MutableMap<String, String> {
        // Callers must pass a SalesCampaignAction, because any other TrackingAction makes this
        // cast throw a ClassCastException.
        return buildProperties(action as SalesCampaignAction)
    }

    override val params: MutableMap<String, String>
        get() = with(AdobeTracker) { screen.screenParams() }

    sealed class SalesCampaignAction(
        override val event: AnalyticsEvent
    ) : TrackingAction {

        class SlideshowClicked(
            val elementPosition: Int,
            val identifier: String,
            val title: String,
        ) : SalesCampaignAction(AnalyticsEvent.SALES_CAMPAIGN_CLICKED)
    }
}
