package app.addcard

/**
 * Why adding a card failed, as the add-card screen shows it.
 */
enum class CardError {
    OFFLINE,
    TIMEOUT,
    MAINTENANCE,
    GENERAL_API,
    INVALID_CREDIT_CARD_NUMBER_FOR_THIS_PAYMENT_TYPE,
    INVALID_CREDIT_CARD_NUMBER,
    INVALID_IBAN_NUMBER,
}
