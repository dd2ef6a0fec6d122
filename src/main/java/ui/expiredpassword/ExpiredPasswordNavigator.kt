package ui.expiredpassword

/**
 * Where the expired-password screen leads: to the contact page, or out of the login flow.
 */
interface ExpiredPasswordNavigator {
    fun openContactPage()

    fun close()
}
