/*
 * Models telemetry properties as a closed hierarchy: reserved ones carry the fixed keys "id", "t"
 * and "orig", while tracked ones take any key and pair it with a TrackingMode.
 */
package telemetry

import java.io.Serializable

sealed class TelemetryProperty {

    sealed class ReservedProperty(val key: String, val value: Serializable) : TelemetryProperty() {
        class IdProperty(value: String) : ReservedProperty("id", value)
        class TimestampProperty(value: String) : ReservedProperty("t", value)
        class OriginalProperty(value: String) : ReservedProperty("orig", value)
    }

    /**
     * Each subclass fixes its TrackingMode, so the subclass used chooses the mode; for example,
     * MethodTrackedProperty always gets METHOD.
     */
    sealed class TrackedProperty(
        val key: String,
        val value: Serializable,
        val trackingMode: TrackingMode
    ) : TelemetryProperty() {

        class MethodTrackedProperty(key: String, value: Serializable) :
            TrackedProperty(key, value, TrackingMode.METHOD)

        class PropertyTrackedProperty(key: String, value: Serializable) :
            TrackedProperty(key, value, TrackingMode.PROPERTY)

        class MetadataTrackedProperty(key: String, value: Serializable) :
            TrackedProperty(key, value, TrackingMode.METADATA)

        class UntrackedProperty(key: String, value: Serializable) :
            TrackedProperty(key, value, TrackingMode.NO_TRACKING)
    }

}
