/*
 * Supplies analytics data for the add-payment-method screen. The screen name is fixed, and every
 * action maps to the same parameter map: the screen's base parameters plus a credit-card
 * sub-section entry.
 */
package app.addcard

import app.analytics2.AdobeTracker.TrackingNames.screenParams
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

class AddCardPageTracking : ScreenInfo, AnalyticsParamsMapper {
    enum class AddCardAction(private val page: AnalyticsEvent) : TrackingAction {
        ADD_CARD_PAYMENT_METHOD(AnalyticsEvent.ADD_PAYMENT_METHOD),
        ;

        override val event: AnalyticsEvent get() = page
    }

    private val pageType = ScreenName.ADD_PAYMENT_METHOD

    override val screen: ScreenName
        get() = pageType
    /**
     * Built again on each read, so the sub-section entry is added to whatever screenParams()
     * returns at that moment.
     */
    override val params: Map<String, Any?>
        get() = screen.screenParams().apply {
            put(
                "ew.page.subSection1",
                "CreditCard",
            )
        }

    /**
     * The action is ignored; every action yields the same params.
     */
    fun analyticsFor(action: AddCardAction): Map<String, Any?> = params

    /**
     * Any TrackingAction that is not an AddCardAction makes the cast throw ClassCastException.
     */
    override fun mapParams(action: TrackingAction): Map<String, Any?> =
        analyticsFor(action as AddCardAction)
}
