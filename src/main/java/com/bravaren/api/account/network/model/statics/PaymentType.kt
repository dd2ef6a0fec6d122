/*
 * Enumerates payment methods: SEPA direct debit plus several card brands and their variants.
 */
package com.bravaren.api.account.network.model.statics

enum class PaymentType {
    DIRECT_DEBIT_SEPA,
    VISA,
    DINERS_CLUB,
    AMERICAN_EXPRESS,
    AMERICAN_EXPRESS_BTA,
    AMERICAN_EXPRESS_IBTA,
    AIRPLUS,
    MASTER_CARD,
    VISA_ELECTRON,
    VISA_DEBIT,
    BRAVAREN_VISA
}
