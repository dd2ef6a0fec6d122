/*
 * An analytics tracker that only writes each event, error and screen call to the logger, tagged
 * with this class's name. Params are rendered through the map's toString, for example
 * {screen=home}. flush and reset log fixed labels and keep no state.
 */
package app.tracking2

import logging.Logger2

class LoggingAnalyticsTracker(private val logger: Logger2) : AnalyticsTracker {

    override fun trackEvent(action: AnalyticsEvent, params: Map<String, Any?>) {
        logger.log("[trackAction] $action with params: $params", LoggingAnalyticsTracker::class.java.name)
    }

    override fun trackError(error: ErrorCode, params: Map<String, Any?>) {
        logger.log("[trackError] $error with params: $params", LoggingAnalyticsTracker::class.java.name)
    }

    override fun trackScreen(screen: ScreenName, params: Map<String, Any?>) {
        logger.log("[trackScreen] $screen with params: $params", LoggingAnalyticsTracker::class.java.name)
    }

    override fun flush() {
        logger.log("[trackLifecycleStart]", LoggingAnalyticsTracker::class.java.name)
    }

    override fun reset() {
        logger.log("[trackLifecyclePause]", LoggingAnalyticsTracker::class.java.name)
    }
}
