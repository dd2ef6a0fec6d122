/*
 * Error kinds the payment methods screen can show; @Keep stops shrinking from renaming them.
 */
package com.bravaren.v2.feature.paymentmethods.presentation

import androidx.annotation.Keep

@Keep
enum class PaymentMethodErrorUiModel {
    OFFLINE,
    TIMEOUT,
    MAINTENANCE,
    GENERAL_API,
    CUSTOMER_ACCOUNT_DETAILS_ACCESS_DENIED
}
