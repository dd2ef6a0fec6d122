package payment

/**
 * Why listing, updating or deleting the stored payment methods failed.
 */
enum class PaymentMethodError {
    OFFLINE,
    TIMEOUT,
    MAINTENANCE,
    CUSTOMER_ACCOUNT_DETAILS_ACCESS_DENIED,
    GENERAL_UNKNOWN,
}
