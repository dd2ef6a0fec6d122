package app.resetpassword

import app.passwordreset.domain.PasswordResetDataSource
import app.resetpassword.output.ResetPasswordUseCaseOutput

class ResetPasswordUseCase(
    private val resetPasswordRepository: PasswordResetDataSource,
    private val output: ResetPasswordUseCaseOutput
) {
    suspend fun requestReset(username: String) {
        // Loading is shown before the suspending request, and the username is passed on
        // unchecked.
        output.showLoading()

        val result = resetPasswordRepository.resetPassword(username)

        output.showResult(result)
    }
}
