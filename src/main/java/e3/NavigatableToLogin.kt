package e3

/**
 * An activity that can open the login screen for the fragments it hosts.
 */
interface NavigatableToLogin {
    fun navigateToLogin()
}
