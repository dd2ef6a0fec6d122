/*
 * Wraps suspend Retrofit calls so that a 401 triggers a login with stored credentials; execute
 * starts with one retry allowed.
 */
package app.network

import app.di.ServiceProvider
import app.login.LoginRepository
import retrofit2.Response

class AuthRetryHandler(
    private val loginRepository: LoginRepository = ServiceProvider.createLoginRepository()
) {

    suspend fun <T : Any> execute(onCall: suspend () -> Response<T>): Response<T> =
        retryOn401(onCall, true)

    // On a 401, logs in again and repeats the call once if the login succeeded
    private tailrec suspend fun <T : Any> retryOn401(
        onCall: suspend () -> Response<T>,
        canRetry: Boolean
    ): Response<T> {
        val response = onCall()
        // The login runs only for a 401 while canRetry holds; the retry passes false, so a second
        // 401 is returned as is.
        return if (response.code() == 401 && canRetry && loginRepository.loginWithStoredCredentials().isSuccessful) {
            retryOn401(onCall, false)
        } else {
            response
        }
    }
}
