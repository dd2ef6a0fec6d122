package app.bus

/**
 * Receives the events of the type it subscribed to on the [EventBus].
 */
fun interface Subscriber {
    fun onEvent(event: EventType, payload: Any?)
}
