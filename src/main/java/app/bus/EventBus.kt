/*
 * Routes each event type to at most one subscriber, keeps posts for unsubscribed types in a queue,
 * and replays them in posting order when the first subscriber arrives.
 */
package app.bus

object EventBus {

    val eventSubscribers = linkedMapOf<EventType, Subscriber>()

    val queuedEvents = arrayListOf<QueuedBusEvent>()

    fun post(event: EventType, value: Any?) {
        // Events without a subscriber wait in the queue until one subscribes
        eventSubscribers[event]?.onEvent(event, value) ?: queuedEvents.add(QueuedBusEvent(event, value))
    }

    fun subscribe(event: EventType, subscriber: Subscriber) {
        val hasNoSubscriber = !eventSubscribers.containsKey(event)
        // If a subscriber is already registered, the new one is ignored and nothing is replayed.
        if (hasNoSubscriber) {
            eventSubscribers[event] = subscriber
            queuedEvents.forEach { if (it.event == event) post(it.event, it.payload) }
            // Cleared only after the loop, because the replayed posts now reach the subscriber
            // instead of re-queueing.
            queuedEvents.removeAll { it.event == event }
        }
    }

    fun unsubscribe(event: EventType) {
        eventSubscribers.remove(event)
    }
}
