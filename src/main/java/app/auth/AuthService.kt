package app.auth

import app.account.response.ApiResult
import com.bravaren.v2.app.core.domain.model.LoginResult

interface AuthService {

    suspend fun login(username: String, password: String): LoginResult

    /**
     * Both outcomes carry a LoginResult, so callers can read it without checking the subtype; only
     * Success also holds the ApiResult.
     */
    sealed class LoginOutcome {

        /**
         * @return [LoginResult] asociated with this outcome.
         */
        abstract val loginResult: LoginResult

        /**
         * Success outcome and corresponding login result.
         */
        data class Success(
            override val loginResult: LoginResult,
            val response: ApiResult
        ) : LoginOutcome()

        /**
         * Failure outcome and corresponding login result.
         */
        data class Failure(
            override val loginResult: LoginResult
        ) : LoginOutcome()
    }

    interface LoginCallback {
        fun onResult(outcome: LoginOutcome)
    }

}
