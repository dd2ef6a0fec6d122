package renritix

/**
 * Status of an affected segment; a status the app does not know is UNKNOWN.
 */
enum class DisruptionCause {
    CANCELLED,
    UNKNOWN,
}
