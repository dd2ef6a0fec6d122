package app.forgotpassword

/**
 * What the forgot-password form hands to its screen.
 */
interface ForgotPasswordContract {
    fun onUsernameEntered(username: String)

    fun onSubmitClicked()

    fun onNotificationClicked()

    fun onResetFinished()
}
