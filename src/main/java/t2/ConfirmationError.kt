package t2

/**
 * Why confirming the chosen self-service option failed.
 */
enum class ConfirmationError {
    UNKNOWN_CONFIRMATION_ERROR,
    CONFIRMATION_SERVER_ERROR,
    VOUCHER_CONFIRM_FAILED,
    FLIGHT_CONFIRM_FAILED,
    REFUND_CONFIRM_FAILED,
    EW_VOUCHER_CONFIRM_FAILED
}
