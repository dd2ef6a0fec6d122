/*
 * Passes registration form values through to RegisterAccountDataPersistRepository, so each field
 * can be saved separately and all of them loaded back.
 */
package app.registration

import account.Gender
import registration.repository.RegisterAccountDataPersistRepository

class RegistrationPersistence(private val persistRepository: RegisterAccountDataPersistRepository) {

    suspend fun loadPersistedData() = persistRepository.loadRegistrationData()

    suspend fun saveEmail(email: String) {
        persistRepository.saveEmail(email)
    }

    suspend fun saveLastName(lastName: String) {
        persistRepository.saveLastName(lastName)
    }

    suspend fun saveGender(gender: Gender) {
        // Gender is stored through the repository's saveTitle call.
        persistRepository.saveTitle(gender)
    }

    suspend fun saveFirstName(firstName: String) {
        persistRepository.saveFirstName(firstName)
    }
}
