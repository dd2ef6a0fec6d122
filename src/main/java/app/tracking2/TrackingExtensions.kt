/*
 * Turns mappers and providers into AnalyticsTracker calls. An action's event is tracked with
 * params mapped from the action, a screen with its own params, and an error's code with params
 * mapped from the error.
 */
package app.tracking2

fun AnalyticsTracker.trackActionWith(dataProvider: AnalyticsParamsMapper, action: TrackingAction) {
    trackEvent(
        action.event,
        dataProvider.mapParams(action)
    )
}

fun AnalyticsTracker.trackScreenWith(dataProvider: ScreenInfo) {
    this.trackScreen(dataProvider.screen, dataProvider.params)
}

fun AnalyticsTracker.trackErrorWith(dataProvider: ErrorParamsMapper, error: ErrorCodeProvider) {
    this.trackError(error.errorCode, dataProvider.mapErrorParams(error))
}

/**
 * The same calls with the tracker passed first, as some view models write them.
 */
@JvmName("trackActionWithTracker")
fun trackActionWith(tracker: AnalyticsTracker, dataProvider: AnalyticsParamsMapper, action: TrackingAction) =
    tracker.trackActionWith(dataProvider, action)

@JvmName("trackScreenWithTracker")
fun trackScreenWith(tracker: AnalyticsTracker, dataProvider: ScreenInfo) = tracker.trackScreenWith(dataProvider)

@JvmName("trackErrorWithTracker")
fun trackErrorWith(tracker: AnalyticsTracker, dataProvider: ErrorParamsMapper, error: ErrorCodeProvider) =
    tracker.trackErrorWith(dataProvider, error)
