package app.bus

/**
 * The kinds of event posted on the [EventBus]; each has at most one subscriber.
 */
enum class EventType {
    /**
     * A tracked user behaviour, posted as a JSON object by EventBuilder.
     */
    CLIENT_BEHAVIOR,
}
