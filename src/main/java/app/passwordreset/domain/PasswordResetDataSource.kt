package app.passwordreset.domain

import app.account.model.Result2

/**
 * Asks the server to send a password reset for an account name.
 */
interface PasswordResetDataSource {
    suspend fun resetPassword(identifier: String): Result2<Unit, ErrorCode>
}
