/*
 * Supplies analytics data for the payment methods screen. It pairs the PAYMENT_METHODS screen name
 * with a fixed set of tracked actions, each carrying its AnalyticsEvent. Action mapping goes
 * through mapParams to mapAction.
 */
package app.payment

import app.analytics2.AdobeTracker.TrackingNames.screenParams
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

class PaymentMethodsFeature : ScreenInfo, AnalyticsParamsMapper {
    override val screen: ScreenName = ScreenName.PAYMENT_METHODS

    /**
     * Returns the screen params for every action; the action value itself adds no keys.
     */
    fun mapAction(action: PaymentMethodAction): Map<String, Any> = params

    override val params: Map<String, Any>
        get() = screen.screenParams()

    override fun mapParams(action: TrackingAction): Map<String, Any> {
        // Precondition: the action must be a PaymentMethodAction, or the cast throws
        // ClassCastException.
        return mapAction(action as PaymentMethodAction)
    }

    enum class PaymentMethodAction(override val event: AnalyticsEvent) : TrackingAction {
        UPDATE_PAYMENT_METHOD_SET_DEFAULT(AnalyticsEvent.UPDATE_PAYMENT_METHOD_SET_DEFAULT),
        UPDATE_PAYMENT_METHOD_REMOVE_DEFAULT(AnalyticsEvent.UPDATE_PAYMENT_METHOD_REMOVE_DEFAULT),
        DELETE_PAYMENT_METHOD(AnalyticsEvent.DELETE_PAYMENT_METHOD)
    }
}
