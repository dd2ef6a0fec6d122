package app.accountnav

/**
 * Where the delete-account screen leads: to the account validation sheet, back, or, once the
 * account is gone, back to the account screen.
 */
interface AccountNavigator {
    fun navigateToAccountValidation()

    fun navigateBack()

    fun popBackStackToAccount()
}
