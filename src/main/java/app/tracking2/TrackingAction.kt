package app.tracking2

/**
 * A user action that is tracked: the analytics event it is reported as. The screen's
 * [AnalyticsParamsMapper] adds the parameters (see trackActionWith).
 */
interface TrackingAction {
    val event: AnalyticsEvent
}
