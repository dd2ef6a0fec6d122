/*
 * Logs a customer in against the account API and reports a LoginResult, either by suspending or
 * through an internal callback. A request to accountApi.login is launched on the main dispatcher
 * in Renrilor.applicationScope, and its result or exception is turned into a LoginOutcome. An
 * already-logged-in failure triggers a second request through accountApi.refreshSession. The
 * callback layer then changes the stored session held by accountRepository: it persists the
 * credentials on success, and it clears the session on the errors in sessionClearingErrors.
 */
package app.auth2

import app.account.api.AccountApi
import app.account.model2.LoginApiModel
import app.account.response.ApiResult
import app.account.response.EcomApiError
import app.account.response.isServiceUnavailable
import app.auth.AuthService
import app.auth.UserSession
import logging.Logger2
import booking.model.AccountType
import com.bravaren.v1.common.network.NetworkStateMonitor
import com.bravaren.v2.app.core.domain.model.LoginError
import com.bravaren.v2.app.core.domain.model.LoginResult
import com.renrilor.android.Renrilor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * [AuthService] implementation that logs in against the EcomAPI and persists the credentials on success.
 */
class EcomLoginService(
    private val accountApi: AccountApi,
    private val logger: Logger2,
    private val networkStateMonitor: NetworkStateMonitor,
    private val accountRepository: UserSession
) : AuthService {

    /**
     * Errors missing from this list, such as ERROR_DEVICE_OFFLINE, ERROR_MAINTENANCE_MODE and
     * ERROR_UNKNOWN, leave the stored session as it is.
     */
    companion object {
        // Errors after which the stored session is cleared
        private val sessionClearingErrors = listOf(
            LoginError.ERROR_ACCOUNT_PASSWORD_EXPIRED,
            LoginError.ERROR_ACCOUNT_DEACTIVATED,
            LoginError.ERROR_ACCOUNT_LOCKED,
            LoginError.LOGIN_FAILED,
            LoginError.ERROR_ACCOUNT_TYPE_MISMATCH,
            LoginError.ERROR_VALIDATION_FAULT,
        )
    }

    /**
     * Suspending login that adapts the callback-based [loginWithCallback] method.
     */
    override suspend fun login(username: String, password: String): LoginResult {
        // The continuation is resumed once, when the callback delivers a result. The request runs
        // in the scope from Renrilor.applicationScope, not in the caller's, so cancelling the caller does
        // not stop it.
        return suspendCancellableCoroutine { continuation ->
            loginWithCallback(username, password) { result ->
                continuation.resumeWith(Result.success(result))
            }
        }
    }

    /**
     * Callback-based login that persists the session on success and clears it on account errors.
     */
    private fun loginWithCallback(username: String, password: String, callback: (LoginResult) -> Unit) {
        // The session is updated before the callback runs, so the caller sees the session state
        // that matches the reported result.
        performLogin(username, password, object : AuthService.LoginCallback {
            override fun onResult(outcome: AuthService.LoginOutcome) {
                if (outcome is AuthService.LoginOutcome.Success) {
                    // A successful login is reported only after the credentials are persisted. If
                    // persisting fails, the outcome becomes ERROR_UNKNOWN even though the server
                    // accepted the login.
                    val persisted = accountRepository.persist(username, password, null, null)
                    if (!persisted) {
                        handlePersistFailure()
                        callback(LoginResult(LoginError.ERROR_UNKNOWN))
                        return
                    }
                } else if (sessionClearingErrors.contains(outcome.loginResult.error)) {
                    // The error is recorded only for a remembered account. The clear on the next
                    // line runs for every listed error either way.
                    if (accountRepository.isRemembered) {
                        accountRepository.setError(outcome.loginResult.error)
                    }
                    accountRepository.clearSession()
                }
                callback(outcome.loginResult)
            }
        })
    }

    /**
     * Each path through this method, including the refresh path, reports through deliverSuccess or
     * deliverFailure.
     */
    private fun performLogin(username: String, password: String, callback: AuthService.LoginCallback) {
        val successHandler: (ApiResult) -> Unit = { result ->
            handleLoginOutcome(result, username, password, callback)
        }
        // The network state is checked when the exception arrives. A thrown request on an offline
        // device becomes ERROR_DEVICE_OFFLINE and is not logged, while any other exception is
        // logged and becomes ERROR_UNKNOWN.
        val errorHandler: (Throwable) -> Unit = { e ->
            if (networkStateMonitor.isOffline) {
                deliverFailure(callback, LoginError.ERROR_DEVICE_OFFLINE)
            } else {
                logger.logError(e, "Exception when logging in to EcomAPI", EcomLoginService::class.java.name)
                deliverFailure(callback, LoginError.ERROR_UNKNOWN)
            }
        }

        // The coroutine runs on Dispatchers.Main, so handlers and callbacks run there. The try
        // block covers both the request and successHandler.
        Renrilor.applicationScope.launch(Dispatchers.Main) {
            try {
                val loginApiModel = LoginApiModel(
                    accountType = AccountType.CUSTOMER,
                    userName = username,
                    password = password,
                )
                val result = accountApi.login(loginApiModel)
                successHandler.invoke(result)
            } catch (e: Throwable) {
                errorHandler.invoke(e)
            }
        }
    }

    private fun handleLoginOutcome(
        result: ApiResult,
        username: String,
        password: String,
        callback: AuthService.LoginCallback
    ) {
        // A result that is neither Succ nor Fail is logged and reported as ERROR_UNKNOWN.
        when (result) {
            is ApiResult.Succ -> deliverSuccess(result, callback)
            is ApiResult.Fail -> handleFailedResult(result, username, password, callback)
            else -> {
                logError("Unknown result after ecom login ${describeResult(result, null)}")
                deliverFailure(callback, LoginError.ERROR_UNKNOWN)
            }
        }
    }

    private fun deliverSuccess(result: ApiResult, callback: AuthService.LoginCallback) {
        // A success carries a default LoginResult together with the raw API result.
        callback.onResult(
            AuthService.LoginOutcome.Success(
                loginResult = LoginResult(),
                response = result
            )
        )
    }

    private fun handleFailedResult(
        result: ApiResult.Fail,
        username: String,
        password: String,
        callback: AuthService.LoginCallback
    ) {
        // Service unavailability is checked before the error list is examined. A maintenance
        // failure is therefore reported as ERROR_MAINTENANCE_MODE whatever errors it carries.
        if (result.isServiceUnavailable()) {
            deliverFailure(callback, LoginError.ERROR_MAINTENANCE_MODE)
            return
        }

        val errors = result.errors
        if (errors.isNotEmpty()) {
            val error = errors[0]
            // Only the first error in the list is examined. An already-logged-in error triggers a
            // second request through refreshSession, and only a successful result of it is
            // reported as a success.
            if (error.isAlreadyLoggedIn()) {
                refreshSession(username, password, callback)
                return
            }
            // For example, a first error of type "LOGIN_LOCKED" maps to ERROR_ACCOUNT_LOCKED,
            // which is in sessionClearingErrors, so loginWithCallback then clears the session.
            deliverFailure(callback, mapErrorCode(error.type, result, error))
        } else {
            logError("Unknown result ecom API login no errors ${describeResult(result, null)}")
            deliverFailure(callback, LoginError.ERROR_UNKNOWN)
        }
    }

    /**
     * This mirrors performLogin, but it calls refreshSession and does not map error codes. Any
     * non-Succ result becomes ERROR_UNKNOWN, so refresh failures never reach mapErrorCode or
     * trigger session clearing.
     */
    private fun refreshSession(username: String, password: String, callback: AuthService.LoginCallback) {
        val successHandler: (ApiResult) -> Unit = { result ->
            if (result is ApiResult.Succ) {
                deliverSuccess(result, callback)
            } else {
                logError("Unsuccessful result after ecom session refresh")
                deliverFailure(callback, LoginError.ERROR_UNKNOWN)
            }
        }
        val errorHandler: (Throwable) -> Unit = { e ->
            if (networkStateMonitor.isOffline) {
                deliverFailure(callback, LoginError.ERROR_DEVICE_OFFLINE)
            } else {
                logger.logError(e, "Exception when refreshing EcomAPI session", EcomLoginService::class.java.name)
                deliverFailure(callback, LoginError.ERROR_UNKNOWN)
            }
        }

        Renrilor.applicationScope.launch(Dispatchers.Main) {
            try {
                val loginApiModel = LoginApiModel(
                    accountType = AccountType.CUSTOMER,
                    userName = username,
                    password = password,
                )
                val result = accountApi.refreshSession(loginApiModel)
                successHandler.invoke(result)
            } catch (e: Throwable) {
                errorHandler.invoke(e)
            }
        }
    }

    /**
     * The code is matched exactly against the listed strings, and any other code logs and yields
     * ERROR_UNKNOWN. Only VALIDATION_FAULT, LOGIN_FAILED, the account type mismatch and unknown
     * codes are logged. Locked, deactivated and expired-password codes are mapped silently.
     */
    private fun mapErrorCode(code: String, result: ApiResult.Fail, error: EcomApiError): LoginError {
        return when (code) {
            "VALIDATION_FAULT" -> {
                logError("Validation error result from ecom api login ${describeResult(result, error)}")
                LoginError.ERROR_VALIDATION_FAULT
            }
            "LOGIN_FAILED" -> {
                logError("LOGIN_FAILED error result from ecom api login ${describeResult(result, error)}")
                LoginError.LOGIN_FAILED
            }
            "LOGIN_LOCKED" -> LoginError.ERROR_ACCOUNT_LOCKED
            "ACCOUNT_DEACTIVATED" -> LoginError.ERROR_ACCOUNT_DEACTIVATED
            "LOGIN_FAILED_ACCOUNT_TYPE_MISMATCH" -> {
                logError("Account type error result from ecom api login ${describeResult(result, error)}")
                LoginError.ERROR_ACCOUNT_TYPE_MISMATCH
            }
            "PASSWORD_EXPIRED" -> LoginError.ERROR_ACCOUNT_PASSWORD_EXPIRED
            else -> {
                logError("Unknown result from ecom api login ${describeResult(result, error)}")
                LoginError.ERROR_UNKNOWN
            }
        }
    }

    private fun describeResult(result: ApiResult?, error: EcomApiError?): String {
        // The result is cast to ApiResult.Fail to read requestId and statusCode.
        val fail = result as ApiResult.Fail
        // When error is null, the message part reads "message = null".
        return "requestId = ${fail.requestId} statusCode = ${fail.statusCode} message = ${error?.message}"
    }

    /**
     * The session is cleared only if accountRepository does not report itself authenticated, so an
     * existing authenticated session survives a failed persist.
     */
    private fun handlePersistFailure() {
        logError("Error after login: persist failed")
        if (!accountRepository.isAuthenticated) {
            accountRepository.clearSession()
        }
    }

    private fun deliverFailure(callback: AuthService.LoginCallback, error: LoginError) {
        // Every failure path goes through here with a LoginResult that carries only the error
        // code.
        callback.onResult(AuthService.LoginOutcome.Failure(loginResult = LoginResult(error)))
    }

    private fun logError(message: String) {
        // Messages logged here have severity -1 and no throwable. Exceptions are logged directly
        // through logger.logError with the throwable instead.
        logger.logError(
            severity = -1,
            error = null,
            message = message,
            tag = EcomLoginService::class.java.name
        )
    }
}
