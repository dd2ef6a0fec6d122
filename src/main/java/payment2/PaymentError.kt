package payment2

/**
 * Why adding a card or a SEPA direct debit failed.
 */
enum class PaymentError {
    OFFLINE,
    TIMEOUT,
    MAINTENANCE,
    GENERAL_UNKNOWN,
    INVALID_CREDIT_CARD_NUMBER_FOR_THIS_PAYMENT_TYPE,
    INVALID_CREDIT_CARD_NUMBER,
    INVALID_IBAN_NUMBER,
}
