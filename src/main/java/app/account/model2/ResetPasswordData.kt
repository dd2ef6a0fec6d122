package app.account.model2

/**
 * The account name (an email address) whose password is to be reset.
 */
data class ResetPasswordData(
    val email: String,
)
