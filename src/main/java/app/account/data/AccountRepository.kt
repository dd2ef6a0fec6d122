package app.account.data

import app.account.error.AccountErrorType
import app.account.model.Result2

/**
 * Deletes the logged-in account; the argument is the account password as confirmation.
 */
interface AccountRepository {
    suspend fun deleteAccount(password: String): Result2<Unit, AccountErrorType>
}
