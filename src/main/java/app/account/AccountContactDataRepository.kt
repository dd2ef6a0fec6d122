package app.account

import app.account.model.Result2
import app.contact.AccountErrorType
import app.contact.ContactData

/**
 * Reads and updates the contact data of the logged-in account. An update is confirmed with the
 * account password (token).
 */
interface AccountContactDataRepository {
    suspend fun updateAccountContactData(token: String, contactData: ContactData): Result2<Unit, AccountErrorType>

    suspend fun getAccountContactData(): Result2<ContactData, AccountErrorType>
}
