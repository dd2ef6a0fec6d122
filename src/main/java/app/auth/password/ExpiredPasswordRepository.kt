package app.auth.password

import app.account.model.Result2

/**
 * Replaces the expired temporary password of an account with a new one.
 */
interface ExpiredPasswordRepository {
    suspend fun changeExpiredPassword(
        username: String,
        currentPassword: String,
        newPassword: String
    ): Result2<Unit, ExpiredPasswordErrorType>
}
