package app.account

import app.account.error.AccountError
import app.account.model.Result2

/**
 * Changes the username of the logged-in account, confirmed with its password.
 */
interface AccountUsernameUseCase {
    suspend fun changeUsername(username: String, password: String): Result2<Unit, AccountError>
}
