/*
 * Holds one event type and payload that is waiting in EventBus for a subscriber.
 */
package app.bus

data class QueuedBusEvent(val event: EventType, val payload: Any?)
