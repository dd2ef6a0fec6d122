package app.register

/**
 * Why the registration failed: no connection, or the server refused it.
 */
enum class ErrorType {
    OFFLINE,
    GENERIC,
}
