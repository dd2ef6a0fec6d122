/*
 * Runs suspending API calls and turns thrown errors into ErrorKind values, so callers get a result
 * value instead of an exception. Each of the three execute methods catches any Throwable and
 * passes it to mapError, which logs it and classifies it as OFFLINE, TIMEOUT or GENERIC.
 * executeSafely returns Success or Failure. executeWithFallback maps both the success and the
 * error path to one result type. executeWithResponse also treats unsuccessful Retrofit responses,
 * and responses with a null body, as failures.
 */
package com.bravaren.v2.app.core.network

import retrofit2.Response
import com.bravaren.v1.common.network.NetworkStateMonitor
import app.network.client.ToggleState
import app.core.network.ErrorKind
import java.net.SocketTimeoutException
import logging.Logger
import logging.LoggerFactory
import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success

class NetworkCallHandler(
    private val logger: Logger,
    private val deviceOnlineStatus: ToggleState
) {
    companion object {
        /**
         * Wires in a logger from LoggerFactory and uses NetworkStateMonitor as the offline check.
         */
        fun create() = NetworkCallHandler(
            LoggerFactory.create(),
            NetworkStateMonitor,
        )

        /**
         * Each call builds a new handler, as [create] does.
         */
        fun getInstance() = create()
    }

    /**
     * The offline check runs first, so a SocketTimeoutException raised while offline is reported
     * as OFFLINE rather than TIMEOUT, and is logged only at debug level.
     */
    private fun mapError(e: Throwable, feature: String): ErrorKind {
        val errorKind: ErrorKind
        // true while the device is offline
        if (deviceOnlineStatus.isOffline()) {
            logger.debug("Exception while offline when executing $feature API call", "NetworkCallHandler")
            errorKind = ErrorKind.OFFLINE
        } else if (e is SocketTimeoutException) {
            logger.log(
                severity = -1,
                throwable = e,
                message = "Timeout when executing $feature API call",
                tag = NetworkCallHandler::class.java.name,
            )
            errorKind = ErrorKind.TIMEOUT
        } else {
            logger.log(
                severity = -1,
                throwable = e,
                message = "Exception when executing $feature API call",
                tag = NetworkCallHandler::class.java.name,
            )
            errorKind = ErrorKind.GENERIC
        }
        return errorKind
    }

    suspend fun <T> executeSafely(feature: String, apiCall: suspend () -> T): Result2<T, ErrorKind> {
        return try {
            Success(apiCall())
        } catch (e: Throwable) {
            Failure(mapError(e, feature))
        }
    }

    /**
     * mapper runs inside the try, so an exception thrown by mapper is also routed to errorHandler.
     */
    suspend fun <T,R> executeWithFallback(
        feature: String,
        mapper: (T) -> R,
        errorHandler: (ErrorKind) -> R,
        apiCall: suspend () -> T
    ): R {
        return try {
            mapper(apiCall())
        } catch (e: Throwable) {
            errorHandler(mapError(e, feature))
        }
    }

    /**
     * errorHandler gets (response, null) when isSuccessful is false or body() is null, and (null, kind) when
     * something throws. Exactly one of the two arguments is non-null.
     */
    suspend fun <T,R> executeWithResponse(
        feature: String,
        errorHandler: (Response<T>?, ErrorKind?) -> R,
        apiCall: suspend () -> Response<T>,
    ): Result2<T, R> {
        return try {
            val response = apiCall()
            // A 404, for example, takes the else branch, and errorHandler receives the response
            // with a null kind.
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    Success(body)
                } else {
                    logger.warn("$feature: response was successful but body was null when executing $feature API call", "NetworkCallHandler")
                    // An exception thrown by errorHandler here is caught below, so errorHandler is
                    // then called a second time, with (null, kind).
                    Failure(errorHandler(response, null))
                }
            } else {
                logger.warn("$feature: unexpected response code (${response.code()}) when executing $feature API call", "NetworkCallHandler")
                Failure(errorHandler(response, null))
            }
        } catch (e: Throwable) {
            logger.error(e,"$feature: unexpected error (${e.message}) when executing $feature API call", "NetworkCallHandler")
            return Failure(errorHandler(null, mapError(e, feature)))
        }
    }

}
