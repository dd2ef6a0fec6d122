package app.jalnomex

/**
 * Why the nearby-airport lookup failed. NO_RESULTS means the service found no airport near the
 * position.
 */
enum class ErrorCode {
    OFFLINE,
    TIMEOUT,
    GENERIC,
    NO_RESULTS
}
