package registration.repository

import account.Gender
import account.PersistDomainModel

/**
 * Keeps what was typed into the registration form (never the password) until the account is
 * created.
 */
interface RegisterAccountDataPersistRepository {
    suspend fun saveFirstName(firstName: String)

    suspend fun saveLastName(lastName: String)

    suspend fun saveEmail(email: String)

    suspend fun clearRegistrationData()

    suspend fun saveTitle(gender: Gender)

    suspend fun loadRegistrationData(): PersistDomainModel
}
