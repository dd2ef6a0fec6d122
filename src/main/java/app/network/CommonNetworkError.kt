package app.network

/**
 * The network failures a screen tells apart. OFFLINE, TIMEOUT and GENERIC carry the names of
 * [app.core.network.ErrorKind]'s constants, so a kind converts by name; MAINTENANCE and NOT_FOUND
 * come from the HTTP status (503, 404).
 */
enum class CommonNetworkError {
    OFFLINE,
    TIMEOUT,
    MAINTENANCE,
    GENERIC,
    NOT_FOUND
}
