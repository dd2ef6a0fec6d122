package app.contactdata

/**
 * Why the contact data could not be loaded.
 */
enum class ErrorCode {
    OFFLINE,
    TIMEOUT,
    MAINTENANCE,
    GENERAL_API,
}
