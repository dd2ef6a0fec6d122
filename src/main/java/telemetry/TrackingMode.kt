package telemetry

/**
 * How a tracked telemetry property is recorded.
 */
enum class TrackingMode {
    METHOD,
    PROPERTY,
    METADATA,
    NO_TRACKING,
}
