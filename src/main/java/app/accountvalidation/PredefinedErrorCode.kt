package app.accountvalidation

/**
 * The validation errors that the sheet shows with its own texts.
 */
enum class PredefinedErrorCode {
    PASSWORD_MISMATCH,
    OFFLINE,
    TIMEOUT,
    GENERAL_UNKNOWN,
    API_MAINTENANCE_MODE,
}
