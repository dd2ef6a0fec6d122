package app.resetpassword

import output.UsernameOutput

class UsernameValidator(
    private val output: UsernameOutput
) {
    fun validateUsername(username: String) {
        // Whitespace-only names count as invalid, but the raw text is still reported back.
        val valid = username.isNotBlank()

        output.showUsernameValidity(valid, username)
    }
}
