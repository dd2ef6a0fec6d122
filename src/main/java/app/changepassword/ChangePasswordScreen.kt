package app.changepassword

import app.analytics2.AdobeTracker
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

class ChangePasswordScreen : ScreenInfo, AnalyticsParamsMapper<ChangePasswordScreen.ChangePasswordActionType> {

    override val screen: ScreenName = ScreenName.CHANGE_PASSWORD

    // Every action of this screen is tracked with the screen's default parameters.
    override fun mapParams(action: ChangePasswordActionType): Map<String?, Any?> {
        return defaultParams()
    }

    /**
     * Parameters depend only on the screen name.
     */
    override fun defaultParams(): Map<String?, Any?> {
        return AdobeTracker.buildScreenParams(screen)
    }

    /**
     * Each action type carries the analytics event reported for it.
     */
    enum class ChangePasswordActionType(private val target: AnalyticsEvent) : TrackingAction {
        CHANGE_PASSWORD(AnalyticsEvent.CHANGE_PASSWORD);

        override fun analyticsEvent(): AnalyticsEvent = target
    }
}
