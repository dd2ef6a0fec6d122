/*
 * Collects key/value pairs and posts them as one CLIENT_BEHAVIOR event. The pairs are nested under
 * the section's name, for example {"screenshot_annotations": {...}}.
 */
package app.tracking

import app.bus.EventBus
import app.bus.EventType
import org.json.JSONObject

class EventBuilder internal constructor(private val section: TrackingSection) {

    private val json = JSONObject()

    fun put(key: String, value: Any?): EventBuilder {
        // A null value is stored as JSONObject.NULL, so the key still appears in the event.
        json.put(key, value ?: JSONObject.NULL)
        return this
    }

    fun send() {
        val event = JSONObject().put(section.name, json)
        EventBus.post(EventType.CLIENT_BEHAVIOR, event)
    }
}
