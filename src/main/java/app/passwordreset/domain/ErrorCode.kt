package app.passwordreset.domain

/**
 * Why a password reset request failed.
 */
enum class ErrorCode {
    SERVICE_ERROR,
    GENERAL_UNKNOWN,
    ACCOUNT_DEACTIVATED,
    MAINTENANCE_MODE,
    NO_RESULTS,
}
