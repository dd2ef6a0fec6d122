package app.account.password

import app.account.model.Result2

/**
 * Changes the password of the logged-in account: the current password confirms the change, the
 * second argument is the new password.
 */
interface PasswordChangeStore {
    suspend fun changePassword(currentPassword: String, newPassword: String): Result2<Unit, ChangePasswordResponseError>
}
