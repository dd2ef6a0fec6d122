package registration.repository

import account.Account
import account.RegistrationError

/**
 * Creates an account on the server.
 */
interface RegisterAccountRepository {
    suspend fun register(account: Account): RegistrationError
}
