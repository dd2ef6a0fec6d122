/*
 * Groups the account type, user name and password sent for a login.
 */
package app.account.model2

import booking.model.AccountType

data class LoginApiModel(
    val accountType: AccountType,
    val userName: String,
    val password: String,
)
