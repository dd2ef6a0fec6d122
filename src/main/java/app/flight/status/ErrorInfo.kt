/*
 * Kinds of failure that the error mappers turn into images and text.
 */
package app.flight.status

enum class ErrorInfo {
    OFFLINE,
    TIMEOUT,
    MAINTENANCE,
    GENERIC,
    UNAVAILABLE,
}
