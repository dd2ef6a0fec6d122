/*
 * Holds editable sign-up details for one account, including password and newsletter choice.
 */
package account

data class Account(
    var lastName: String,
    var firstName: String,
    var password: String,
    var gender: Gender,
    var email: String,
    var receiveNewsletters: Boolean
)
