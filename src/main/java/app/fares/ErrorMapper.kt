/*
 * Turns a failed API result into a LowFareError by matching the first error's type string, falling
 * back to the HTTP status code.
 */
package app.fares

import app.account.response.ApiResult
import solvabex.LowFareError

object ErrorMapper {
    // Status codes that are reported as a general low-fare error
    private val lowFareStatusCodes = listOf(400, 503)

    private fun toErrorType(statusCode: Int): LowFareError {
        return if (lowFareStatusCodes.contains(statusCode)) LowFareError.LOW_FARE_GENERAL_ERROR
        else LowFareError.GENERIC_ERROR
    }

    fun ApiResult.Fail.toDomainError(): LowFareError {
        // Only the first error counts, and first() throws on an empty list; an unknown type with
        // status 503 yields LOW_FARE_GENERAL_ERROR, with 500 GENERIC_ERROR.
        return when (errors.first().type) {
            "NO_RESULTS" -> LowFareError.NO_RESULTS
            "INVALID_REQUEST" -> LowFareError.INVALID_REQUEST
            else -> toErrorType(statusCode)
        }
    }
}
