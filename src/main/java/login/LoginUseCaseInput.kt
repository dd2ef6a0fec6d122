/*
 * Bundles the account name and password that are passed in as login input.
 */
package login

data class LoginUseCaseInput(
    val accountName: String,
    val password: String
)
