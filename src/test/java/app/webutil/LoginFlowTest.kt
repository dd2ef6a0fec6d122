/*
 * Drives LoginFlow with a counting fake LoginRepository and scripted call answers, checking when a
 * failed call leads to a login with stored credentials and a repeat of the call. Logins returns
 * the same LoginResult on each stored-credentials login, and its other members throw, so any other
 * use fails the test. fail builds an ApiResult.Fail with one error message and an HTTP status, and
 * the tests vary these to pick the branch.
 */
package app.webutil

import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.account.response.ApiResult
import app.account.response.EcomApiError
import app.login.LoginRepository
import com.bravaren.v2.app.core.domain.model.AemLoginResult
import com.bravaren.v2.app.core.domain.model.LoginError
import com.bravaren.v2.app.core.domain.model.LoginResult
import kotlinx.coroutines.runBlocking
import login3.AemRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/**
 * The "try, log in again, retry" rule the account calls (payment methods, contact data, username
 * and password changes) rest on.
 */
class LoginFlowTest {

    private class Logins(private val result: LoginResult) : LoginRepository {
        var count = 0
        /**
         * count is the only trace of a login, so tests read it to prove that a login did or did
         * not happen.
         */
        override suspend fun loginWithStoredCredentials(): LoginResult = result.also { count++ }
        override suspend fun login(email: String, password: String) = throw AssertionError("not used")
        override suspend fun loginToAem(): Result2<AemLoginResult, AemRepository.AemErrorType> =
            throw AssertionError("not used")
        override suspend fun updateContactDetails(bookingCode: String, lastName: String, tourOperatorBookingReference: String?) =
            throw AssertionError("not used")
    }

    private fun fail(status: Int, message: String) =
        ApiResult.Fail(listOf(EcomApiError("ERROR", message)), "request", status)

    @Test
    fun `a bad request other than no results logs in again and repeats the call`() = runBlocking {
        val logins = Logins(LoginResult())
        // The deque scripts the call: first the 400, then the success. "payments" can only come
        // back if the call runs exactly twice.
        val answers = ArrayDeque(listOf<Result2<String, ApiResult.Fail>>(Failure(fail(400, "Customer is not logged in")), Success("payments")))
        var calls = 0

        val result = LoginFlow(logins).loginOnBadRequest { calls++; answers.removeFirst() }

        assertEquals(1, logins.count)
        assertEquals(2, calls)
        assertEquals("payments", (result as Success).value)
    }

    @Test
    fun `no results, other statuses and successes are returned without a login`() = runBlocking {
        val logins = Logins(LoginResult())
        val flow = LoginFlow(logins)
        // A 400 whose message starts with NO_RESULTS counts as an answer; assertSame checks that
        // the very same instance comes back.
        val noResults = Failure(fail(400, "NO_RESULTS: nothing stored"))
        val unavailable = Failure(fail(503, "maintenance"))

        assertSame(noResults, flow.loginOnBadRequest { noResults })
        assertSame(unavailable, flow.loginOnBadRequest { unavailable })
        // loginWhen takes an ApiResult directly rather than a Result2.
        assertEquals(ApiResult.Succ(Unit), flow.loginWhen { ApiResult.Succ(Unit) })
        assertEquals(0, logins.count)
    }

    @Test
    fun `a failed login keeps the first answer and does not repeat the call`() = runBlocking {
        // A LoginResult that carries an error makes the login count as failed.
        val logins = Logins(LoginResult(LoginError.ERROR_WRONG_CREDENTIALS))
        val first = fail(400, "Customer is not logged in")
        var calls = 0

        val result = LoginFlow(logins).loginWhen { calls++; first }

        assertEquals(1, logins.count)
        assertEquals(1, calls)
        // The caller gets the original failure back, not something built from the login error.
        assertSame(first, result)
    }
}
