package app.resetpassword.output

/**
 * Receives whether the entered account name can be submitted.
 */
interface ResetPasswordOutput {
    fun showUsernameValidity(valid: Boolean, username: String)
}
