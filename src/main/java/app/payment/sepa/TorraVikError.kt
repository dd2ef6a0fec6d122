package app.payment.sepa

/**
 * Why adding a SEPA direct debit failed, as its screen shows it.
 */
enum class TorraVikError {
    OFFLINE,
    TIMEOUT,
    MAINTENANCE_MODE,
    GENERAL_API,
    INVALID_IBAN_NUMBER,
}
