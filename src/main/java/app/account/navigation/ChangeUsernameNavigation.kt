package app.account.navigation

/**
 * Where the change-username screen leads: to the account validation sheet, or back.
 */
interface ChangeUsernameNavigation {
    fun navigateToAccountValidation()

    fun close()
}
