package events

/**
 * The app-level events a feedback campaign can be targeted at.
 */
enum class SystemEvent {
    APP_LAUNCH,
    APP_EXIT,
    APP_CRASH,
}
