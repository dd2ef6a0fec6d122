/*
 * Holds the account type, user name, temporary password and replacement password together.
 */
package app.account.model2

import booking.model.AccountType

data class ExpiredPasswordApiModel(
    val accountType: AccountType,
    val userName: String,
    val tempPassword: String,
    val newPassword: String,
)
