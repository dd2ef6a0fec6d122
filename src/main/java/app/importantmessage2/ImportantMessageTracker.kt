/*
 * Supplies analytics data for the important-message screen: its screen name, and the events for
 * the READ_MORE and CLOSE actions.
 */
package app.importantmessage2

import app.analytics2.AdobeTracker
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

class ImportantMessageTracker : ScreenInfo, AnalyticsParamsMapper {
    private val screenName = ScreenName.IMPORTANT_MESSAGE

    override val screen: ScreenName
        get() = screenName

    enum class ImportantMessageAction(private val resource: AnalyticsEvent) : TrackingAction {
        READ_MORE(AnalyticsEvent.READ_MORE_IMPORTANT_MESSAGE),
        CLOSE(AnalyticsEvent.CLOSE_IMPORTANT_MESSAGE);

        override val event: AnalyticsEvent
            get() = resource
    }

    /**
     * The action argument does not change the result; both actions return the same screen params
     * from AdobeTracker.
     */
    fun actionsFor(action: ImportantMessageAction): Map<String, Any?> {
        return params
    }

    override val params: Map<String, Any?>
        get() = with(AdobeTracker) { screen.screenParams() }

    override fun mapParams(data: TrackingAction): Map<String, Any?> {
        // Passing any other kind of TrackingAction makes this cast throw ClassCastException.
        return actionsFor(data as ImportantMessageAction)
    }
}
