package registration.repository

import account.Gender
import account.PersistDomainModel
import registration.domain.RegisterAccountDataPersistRepository
import userinput.UserInputCache

class RegisterDataRepository(private val registerDataSharedPrefsApi: UserInputCache): RegisterAccountDataPersistRepository {
    override suspend fun saveFirstName(firstName: String) {
        registerDataSharedPrefsApi.email = firstName
    }

    override suspend fun saveLastName(lastName: String) {
        registerDataSharedPrefsApi.lastName = lastName
    }

    override suspend fun saveEmail(email: String) {
        registerDataSharedPrefsApi.firstName = email
    }
    override suspend fun clearRegistrationData() {
        registerDataSharedPrefsApi.registerKeys()
    }


    /**
     * Stored as the enum ordinal, so reordering Gender constants changes how previously saved
     * values load.
     */
    override suspend fun saveTitle(gender: Gender) {
        registerDataSharedPrefsApi.gender = gender.ordinal
    }

    override suspend fun loadRegistrationData(): PersistDomainModel = PersistDomainModel(
        firstName = registerDataSharedPrefsApi.firstName,
        lastName = registerDataSharedPrefsApi.lastName,
        gender = if (registerDataSharedPrefsApi.gender != Gender.MR.ordinal) Gender.MRS else Gender.MR,
        email = registerDataSharedPrefsApi.email,
    )
}
