/*
 * Checks how NetworkCallHandler sorts failures and bad responses, using a toggle whose offline
 * answer the tests flip through a shared field. Each test runs the handler's suspend methods
 * inside runBlocking and passes an error handler that reports what it was given, so the assertions
 * see the ErrorKind or Response that the handler chose.
 */
package com.bravaren.v2.app.core.network

import app.account.model.Failure
import app.account.model.Success
import app.core.network.ErrorKind
import app.network.client.ToggleState
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.runBlocking
import logging.LoggerFactory
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

/**
 * How an API call's failure reaches the screens: the handler the repositories wrap their calls in
 * turns what is thrown into OFFLINE, TIMEOUT or GENERIC, and a bad response into the caller's error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkCallHandlerTest {

    /**
     * The toggle reads this on every query, so setting it mid-test affects only the calls that
     * follow. JUnit creates a fresh instance for each test, so every test starts online.
     */
    private var offline = false

    private val handler = NetworkCallHandler(
        LoggerFactory.create(),
        object : ToggleState {
            // Both answers come from the same flag, so the results hold whichever of the two the
            // handler consults.
            override fun isOffline() = offline
            override fun isDefinitelyOffline() = offline
        },
    )

    /**
     * The block always throws, so the mapper is not expected to run. The identity error handler
     * returns the handler's ErrorKind unchanged.
     */
    private fun failWith(e: Throwable): ErrorKind = runBlocking {
        handler.executeWithFallback<String, ErrorKind>(
            feature = "test",
            mapper = { error("the call failed, so no mapping") },
            errorHandler = { it },
        ) { throw e }
    }

    @Test
    fun failuresAreSortedByNetworkStateFirstThenByKind() {
        assertEquals(ErrorKind.TIMEOUT, failWith(SocketTimeoutException()))
        assertEquals(ErrorKind.GENERIC, failWith(IOException("reset")))
        // While offline every failure, a timeout too, is reported as OFFLINE.
        offline = true
        assertEquals(ErrorKind.OFFLINE, failWith(SocketTimeoutException()))
        // Even a plain IllegalStateException gives OFFLINE, so the network state decides before
        // the exception type does.
        assertEquals(ErrorKind.OFFLINE, failWith(IllegalStateException()))
    }

    @Test
    fun aMapperThatThrowsEndsInTheErrorHandler() = runBlocking {
        // "not a number".toInt() throws NumberFormatException inside the mapper, and the handler
        // answers with the error handler's -1. On the next assertion, "42" maps to 42.
        val result = handler.executeWithFallback(
            feature = "test",
            mapper = { body: String -> body.toInt() },
            errorHandler = { -1 },
        ) { "not a number" }
        assertEquals(-1, result)
        assertEquals(42, handler.executeWithFallback("test", { body: String -> body.toInt() }, { -1 }) { "42" })
    }

    @Test
    fun executeSafelyWrapsTheValueOrTheMappedError() = runBlocking {
        assertEquals(Success("ok"), handler.executeSafely("test") { "ok" })
        assertEquals(Failure(ErrorKind.TIMEOUT), handler.executeSafely<String>("test") { throw SocketTimeoutException() })
    }

    @Test
    fun badResponsesGoToTheErrorHandlerWithTheResponseAndThrownOnesWithTheKind() = runBlocking {
        val seen = mutableListOf<Pair<Int?, ErrorKind?>>()
        // Records each call's response code and kind, and returns "error", which the handler wraps
        // in Failure.
        val onError = { response: Response<String>?, kind: ErrorKind? -> seen += response?.code() to kind; "error" }

        val notFound = handler.executeWithResponse("test", onError) {
            Response.error(404, "missing".toResponseBody(null))
        }
        // A 200 with a null body counts as a failure: the error handler gets the response and no
        // kind.
        val emptyBody = handler.executeWithResponse("test", onError) { Response.success<String>(null) }
        val thrown = handler.executeWithResponse("test", onError) { throw SocketTimeoutException() }
        val ok = handler.executeWithResponse("test", onError) { Response.success("body") }

        assertEquals(Failure("error"), notFound)
        assertEquals(Failure("error"), emptyBody)
        assertEquals(Failure("error"), thrown)
        assertEquals(Success("body"), ok)
        // The entries are in call order: the 404 and the empty 200 arrive with their response and
        // a null kind, and the timeout arrives with no response and TIMEOUT. The successful call
        // never reaches the error handler.
        assertEquals(listOf<Pair<Int?, ErrorKind?>>(404 to null, 200 to null, null to ErrorKind.TIMEOUT), seen)
    }
}
