package app.resetpassword.output

import app.account.model.Result2
import app.passwordreset.domain.ErrorCode

/**
 * Receives the progress and the outcome of a password reset request.
 */
interface ResetPasswordUseCaseOutput {
    fun showLoading()

    fun showResult(result: Result2<Unit, ErrorCode>)
}
