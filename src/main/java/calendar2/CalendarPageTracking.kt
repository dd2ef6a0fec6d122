/*
 * Supplies calendar-screen analytics parameters: the AdobeTracker screen parameters for CALENDAR
 * plus a sub-section that tells a departure date pick from a return date pick. Any action given to
 * mapParams must be a SelectDateAction, or the cast throws, and the returned map does not depend
 * on which action it is.
 */
package calendar2

import app.analytics2.AdobeTracker
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

class CalendarPageTracking(private val isDeparture: Boolean) : ScreenInfo, AnalyticsParamsMapper {
    private val trackingPage: ScreenName = ScreenName.CALENDAR

    override val screen: ScreenName get() = trackingPage

    fun trackingDataFor(action: SelectDateAction): MutableMap<String, String> = params

    override fun mapParams(action: TrackingAction): MutableMap<String, String> {
        return trackingDataFor(action as SelectDateAction)
    }

    override val params: MutableMap<String, String>
        get() = with(AdobeTracker) { screen.screenParams() }.apply {
            this["ew.page.subSection1"] = if (isDeparture) "DepartureDate" else "ReturnDate"
        }

    /**
     * Each action carries its event: one for a pick in the priced low-fare view, one for a pick in
     * the normal calendar.
     */
    enum class SelectDateAction(override val event: AnalyticsEvent) : TrackingAction {
        SELECT_DATE_ON_LOW_FARE_VIEW(AnalyticsEvent.CALENDAR_SELECT_DATE_WITH_PRICE),
        SELECT_DATE_ON_NORMAL_CALENDAR_VIEW(AnalyticsEvent.CALENDAR_SELECT_DATE)
    }
}
