package usecase

import login.LoginResult2
import login.LoginUseCaseInput

/**
 * Logs the account in with the entered credentials.
 */
interface LoginUseCase {
    suspend fun login(input: LoginUseCaseInput): LoginResult2
}
