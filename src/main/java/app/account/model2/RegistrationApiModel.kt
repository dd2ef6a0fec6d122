/*
 * Bundles the details for registering a new account, including a Salutation passed as gender and a
 * newsletter opt-in flag.
 */
package app.account.model2

import booking.model.AccountType
import booking.model.Salutation

data class RegistrationApiModel(
    val accountType: AccountType,
    val lastname: String,
    val firstname: String,
    val password: String,
    val gender: Salutation,
    val email: String,
    val preferredCultureCode: String,
    val receiveNewsletters: Boolean,
)
