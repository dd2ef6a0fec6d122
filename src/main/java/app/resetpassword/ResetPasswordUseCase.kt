package app.resetpassword

import output.ResetPasswordOutput
import repository.ResetPasswordRepository

class ResetPasswordUseCase(
    private val resetPasswordRepository: ResetPasswordRepository,
    private val output: ResetPasswordOutput
) {
    suspend fun requestReset(username: String?) {
        // Loading is shown before the suspending request, and a null username is passed on
        // unchecked.
        output.showLoading()

        val result = resetPasswordRepository.requestReset(username)

        output.showResult(result)
    }
}
