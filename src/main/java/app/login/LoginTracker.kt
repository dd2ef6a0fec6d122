/*
 * Supplies the login screen's analytics: the screen name, its base parameters, and the parameters
 * sent with the login start and complete events.
 */
package app.login

import app.analytics2.AdobeTracker.TrackingNames.screenParams
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

internal class LoginTracker : ScreenInfo, AnalyticsParamsMapper {

    override val screen = ScreenName.LOGIN

    /**
     * The cast is unchecked, so any TrackingAction that is not a LoginAction throws
     * ClassCastException.
     */
    override fun mapParams(action: TrackingAction): Map<String, String> {
        return buildActionParams(action as LoginAction)
    }

    override val params: MutableMap<String, String>
        get() = screen.screenParams()

    /**
     * Both LoginAction values yield the same map: the screen parameters plus
     * ew.microConversionType set to Login.
     */
    fun buildActionParams(action: LoginAction): MutableMap<String, String> {
        return params.apply {
            this["ew.microConversionType"] = "Login"
        }
    }

    /**
     * Each action carries the analytics event it reports.
     */
    enum class LoginAction(override val event: AnalyticsEvent) : TrackingAction {
        LOGIN_START(AnalyticsEvent.MICRO_CONVERSION_START),
        LOGIN_COMPLETE(AnalyticsEvent.MICRO_CONVERSION_COMPLETE)
    }

}
