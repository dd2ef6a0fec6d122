package ui.expiredpassword

/**
 * Where the expired-password screen leads: to the help page, or out of the login flow.
 */
interface ExpiredPasswordNavigator {
    fun start()

    fun close()
}
