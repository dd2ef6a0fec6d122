package app.webutil

import app.account.model.Failure
import app.account.model.Result2
import app.account.response.ApiResult
import app.account.response.isBadRequestWithoutNoResultsError
import app.login.LoginRepository

/**
 * Encapsulates the “try, login, and retry” logic.
 * The caller provides an action, which actually performs the request, and a condition,
 * which decides when a login + retry should be attempted.
 */
class LoginFlow(
    private val accountLoginRepository: LoginRepository,
) {

    suspend fun loginWhen(
        condition: (ApiResult) -> Boolean = { isBadRequestOtherThanNoResults(it) },
        action: suspend () -> ApiResult,
    ): ApiResult = loginConditionally(condition, action)

    /**
     * Retries the request after signing in when its first result is a 400 failure without a
     * no-results error.
     */
    suspend fun <T : Result2<*, *>> loginOnBadRequest(
        action: suspend () -> T
    ): T = loginConditionally(SuccessPredicate::isBadRequestOtherThanNoResults, action)

    private suspend fun <T> loginConditionally(
        condition: (T) -> Boolean,
        action: suspend () -> T,
    ): T {
        // The action may run twice. It must be safe to repeat.
        val initialResult = action()
        // Only results the condition accepts lead to a login. Everything else is returned as is.
        if (!condition(initialResult)) return initialResult

        val loginResult = accountLoginRepository.loginWithStoredCredentials()
        // If login fails, the first result is returned and the action is not repeated.
        if (!loginResult.isSuccessful) return initialResult

        return action()
    }

    /**
     * This is true only for a 400 ApiResult.Fail without a no-results error.
     */
    private fun isBadRequestOtherThanNoResults(result: ApiResult): Boolean =
        (result as? ApiResult.Fail)?.let(ApiResult.Fail::isBadRequestWithoutNoResultsError) ?: false

    private object SuccessPredicate {
        fun isBadRequestOtherThanNoResults(result: Result2<*, *>): Boolean =
            ((result as? Failure<*>)?.value as? ApiResult.Fail)?.let(ApiResult.Fail::isBadRequestWithoutNoResultsError) ?: false
    }
}
