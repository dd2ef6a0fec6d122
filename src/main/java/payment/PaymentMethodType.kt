package payment

/**
 * The kind of a stored or new payment method: a SEPA direct debit or one of the card brands.
 */
enum class PaymentMethodType {
    SEPA,
    VISA,
    DINERS_CLUB,
    AMERICAN_EXPRESS,
    AMERICAN_EXPRESS_BTA,
    AMERICAN_EXPRESS_IBTA,
    AIRPLUS,
    MASTERCARD,
    VISA_ELECTRON,
    VISA_DEBIT,
    BRAVAREN_VISA,
}
