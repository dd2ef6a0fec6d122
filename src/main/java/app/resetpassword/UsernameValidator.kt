/*
 * Checks that a username is not blank and passes the verdict, with the username itself, to the
 * output.
 */
package app.resetpassword

import app.resetpassword.output.ResetPasswordOutput

class UsernameValidator(
    private val output: ResetPasswordOutput
) {
    fun validateUsername(username: String) {
        // Empty and whitespace-only usernames are invalid; any other character makes it valid.
        val valid = username.isNotBlank()

        output.showUsernameValidity(valid, username)
    }
}
