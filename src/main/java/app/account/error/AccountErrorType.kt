package app.account.error

/**
 * Why deleting the account failed.
 */
enum class AccountErrorType {
    OFFLINE,
    TIMEOUT,
    GENERAL_UNKNOWN,
    MAINTENANCE_MODE,
    PASSWORD_MISMATCH,
}
