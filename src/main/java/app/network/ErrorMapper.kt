package app.network

import app.core.network.ErrorKind
import app.flight.status.ErrorInfo
import retrofit2.Response

/**
 * A null response and a null errorType give GENERIC.
 */
fun convertApiErrorToDomainError(response: Response<*>?, errorType: ErrorKind?): CommonNetworkError {
    return when {
        // Checked before errorType, so code() of 503 or 404 wins over any supplied kind.
        response?.code() == 503 -> CommonNetworkError.MAINTENANCE
        response?.code() == 404 -> CommonNetworkError.NOT_FOUND
        errorType != null -> parseErrorType(errorType)
        else -> CommonNetworkError.GENERIC
    }
}

// Kinds without a matching constant fall back to GENERIC
private fun parseErrorType(kind: ErrorKind): CommonNetworkError = try {
    CommonNetworkError.valueOf(kind.name)
} catch (_: Throwable) {
    CommonNetworkError.GENERIC
}

fun CommonNetworkError.toUiError(): ErrorInfo {
    // Exhaustive when: a new CommonNetworkError constant fails compilation until mapped here.
    return when (this) {
        CommonNetworkError.OFFLINE -> ErrorInfo.OFFLINE
        CommonNetworkError.TIMEOUT -> ErrorInfo.TIMEOUT
        CommonNetworkError.MAINTENANCE -> ErrorInfo.MAINTENANCE
        CommonNetworkError.GENERIC -> ErrorInfo.GENERIC
        CommonNetworkError.NOT_FOUND -> ErrorInfo.UNAVAILABLE
    }
}

/**
 * The same mapping for callers that name the mapper.
 */
object ErrorMapper {
    @JvmStatic
    fun toUiError(error: CommonNetworkError): ErrorInfo = error.toUiError()
}
