package app.auth.password

/**
 * Why changing an expired (temporary) password failed.
 */
enum class ExpiredPasswordErrorType {
    OFFLINE,
    TIMEOUT,
    GENERAL_UNKNOWN,
    MAINTENANCE_MODE,
    ACCOUNT_DEACTIVATED,
    PASSWORD_RESET_FAILED,
}
