package app.registration

import account.Gender
import repository.RegisterAccountDataPersistRepository

/**
 * Each call is handed straight to the persist repository, with no checks or changes to the value
 * here.
 */
class RegistrationPersistence(private val persistRepository: RegisterAccountDataPersistRepository) {

    suspend fun clearPersistedData() {
        persistRepository.clearAllData()
    }

    suspend fun saveEmail(email: String) {
        persistRepository.saveEmail(email)
    }

    suspend fun saveLastName(lastName: String) {
        persistRepository.saveLastName(lastName)
    }

    suspend fun saveAccountData(gender: Gender) {
        persistRepository.saveAccountData(gender)
    }

    suspend fun savePassword(password: String) {
        persistRepository.savePassword(password)
    }
}
