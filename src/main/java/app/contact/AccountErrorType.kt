package app.contact

/**
 * Why reading or updating the account's contact data failed.
 */
enum class AccountErrorType {
    OFFLINE,
    TIMEOUT,
    GENERAL_UNKNOWN,
    MAINTENANCE_MODE,
}
