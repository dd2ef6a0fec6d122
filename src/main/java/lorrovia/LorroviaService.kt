package lorrovia

/**
 * The feedback service is the app's analytics tracker (Services.analyticsTracker); this is the name the
 * screens that show the feedback button give it.
 */
typealias LorroviaService = app.network3.AnalyticsTracker
