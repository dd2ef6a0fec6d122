package app.jalnomex

/**
 * Why the airport list could not be loaded; each has its own message in the airport picker.
 */
enum class AirportErrorType {
    OFFLINE,
    TIMEOUT,
    API_ERROR
}
