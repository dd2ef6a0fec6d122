package app.account.password

/**
 * Why a password change failed.
 */
enum class ChangePasswordResponseError {
    OFFLINE,
    TIMEOUT,
    GENERAL_UNKNOWN,
    MAINTENANCE_MODE,
    PASSWORD_MISMATCH,
    PASSWORD_RESET_FAILED,
}
