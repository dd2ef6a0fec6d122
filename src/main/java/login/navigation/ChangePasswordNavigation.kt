package login.navigation

/**
 * Where the weak-password prompt leads: on to changing the password, or out of the login flow.
 */
interface ChangePasswordNavigation {
    fun navigateToChangePassword()

    fun close()
}
