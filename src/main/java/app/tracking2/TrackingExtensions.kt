package app.tracking2

/**
 * The event comes from the action, and the mapper builds its params.
 */
fun AnalyticsTracker.trackActionWith(dataProvider: AnalyticsParamsMapper, action: TrackingAction) {
    trackEvent(
        action = action.event,
        params = dataProvider.mapParams(action)
    )
}

/**
 * Screen name and params both come from the same provider.
 */
fun AnalyticsTracker.trackScreenWith(dataProvider: ScreenInfo) {
    this.trackScreen(dataProvider.screen, dataProvider.params)
}

fun AnalyticsTracker.trackErrorWith(dataProvider: ErrorParamsMapper, error: ErrorCodeProvider) {
    this.trackError(error.errorCode, dataProvider.mapErrorParams(error))
}
