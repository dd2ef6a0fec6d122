package app.network

import app.di.ServiceProvider
import app.login.LoginRepository
import bi.s_2

class AuthRetryHandler(
    private val loginRepository: LoginRepository = ServiceProvider.createRemoteGateway()
) {

    /**
     * Starts with retry allowed, so onCall runs at most twice.
     */
    suspend fun <T : Any> execute(onCall: suspend () -> s_2<T>): s_2<T> =
        retryOn401(onCall, true)

    // On a 401, logs in again and repeats the call once if the login succeeded
    private tailrec suspend fun <T : Any> retryOn401(
        onCall: suspend () -> s_2<T>,
        canRetry: Boolean
    ): s_2<T> {
        val bookingResponse = onCall()
        // Login runs only after a 401 while retry is allowed; the second pass passes false, which
        // stops any loop.
        return if (bookingResponse.b() == 401 && canRetry && loginRepository.login().isSuccessful) {
            retryOn401(onCall, false)
        } else {
            bookingResponse
        }
    }
}
