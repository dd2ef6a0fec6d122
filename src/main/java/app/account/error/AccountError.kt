package app.account.error

/**
 * Why a username change failed.
 */
enum class AccountError {
    OFFLINE,
    TIMEOUT,
    GENERAL_UNKNOWN,
    MAINTENANCE_MODE,
    PASSWORD_MISMATCH,
    USER_ALREADY_EXIST,
}
