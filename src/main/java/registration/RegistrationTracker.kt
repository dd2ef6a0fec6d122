package registration

import app.analytics2.AdobeTracker.TrackingNames.screenParams
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

/**
 * Tracking of the register screen: starting and completing a registration (and the newsletter
 * sign-up that goes with it) are micro conversions, told apart by their conversion type.
 */
class RegistrationTracker : ScreenInfo, AnalyticsParamsMapper {

    override val screen = ScreenName.REGISTER

    override val params: MutableMap<String, String>
        get() = screen.screenParams()

    override fun mapParams(action: TrackingAction): Map<String, String> =
        params.apply { this["ew.microConversionType"] = (action as RegistrationEvent).conversionType }

    enum class RegistrationEvent(override val event: AnalyticsEvent, val conversionType: String) : TrackingAction {
        REGISTRATION_MY_BRAVAREN_STARTED(AnalyticsEvent.MICRO_CONVERSION_START, "Registration"),
        REGISTRATION_NEWSLETTER_STARTED(AnalyticsEvent.MICRO_CONVERSION_START, "Newsletter"),
        REGISTRATION_MY_BRAVAREN_COMPLETED(AnalyticsEvent.MICRO_CONVERSION_COMPLETE, "Registration")
    }
}
