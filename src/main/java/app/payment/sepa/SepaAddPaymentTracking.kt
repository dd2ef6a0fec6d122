package app.payment.sepa

import app.analytics2.AdobeTracker.TrackingNames.screenParams
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

/**
 * Defines and maps tracking events for SEPA add payment screen analytics.
 */
class SepaAddPaymentTracking : ScreenInfo,
    AnalyticsParamsMapper {

    override val screen: ScreenName = ScreenName.ADD_PAYMENT_METHOD

    /**
     * Built again on each read: the shared screen params for ADD_PAYMENT_METHOD plus the SEPA
     * sub-section key.
     */
    override val params: Map<String, String>
        get() = screen.screenParams().apply {
            // Written into the map returned by screenParams, so that map must be mutable.
            this["ew.page.subSection1"] = "SEPA"
        }

    /**
     * Ignores the action, so every SepaTrackingAction sends the same screen params.
     */
    fun trackingParams(action: SepaTrackingAction) = params

    override fun mapParams(action: TrackingAction): Map<String, String> =
        trackingParams(action as SepaTrackingAction)

    /**
     * Enumerates all tracked actions during the SEPA payment method booking flow.
     *
     * @param flow The parent event flow (ADD_PAYMENT_METHOD).
     */
    enum class SepaTrackingAction(
        override val event: AnalyticsEvent,
    ) : TrackingAction {
        ADD_SEPA_PAYMENT_METHOD(AnalyticsEvent.ADD_PAYMENT_METHOD);
    }
}
