/*
 * Saves registration form fields one at a time into UserInputCache, and loadRegistrationData reads
 * them all back as one PersistDomainModel; clearRegistrationData clears the cache keys.
 */
package registration.repository

import account.Gender
import account.PersistDomainModel
import userinput.UserInputCache

class RegisterDataRepository(private val registerDataSharedPrefsApi: UserInputCache): RegisterAccountDataPersistRepository {
    override suspend fun saveFirstName(firstName: String) {
        registerDataSharedPrefsApi.setFirstName(firstName)
    }

    override suspend fun saveLastName(lastName: String) {
        registerDataSharedPrefsApi.setLastName(lastName)
    }

    override suspend fun saveEmail(email: String) {
        registerDataSharedPrefsApi.setEmail(email)
    }
    override suspend fun clearRegistrationData() {
        registerDataSharedPrefsApi.clearKeys()
    }


    override suspend fun saveTitle(gender: Gender) {
        // Gender is stored as its enum ordinal, so saved values depend on the declaration order of
        // Gender; reordering its constants would change how earlier saved values load.
        registerDataSharedPrefsApi.setGender(gender.ordinal)
    }

    /**
     * Only a stored value equal to MR's ordinal loads as MR; any other stored number loads as MRS,
     * so the load direction is a two-way split.
     */
    override suspend fun loadRegistrationData(): PersistDomainModel = PersistDomainModel(
        firstName = registerDataSharedPrefsApi.getFirstName(),
        lastName = registerDataSharedPrefsApi.getLastName(),
        gender = if (registerDataSharedPrefsApi.getGender() != Gender.MR.ordinal) Gender.MRS else Gender.MR,
        email = registerDataSharedPrefsApi.getEmail(),
    )
}
