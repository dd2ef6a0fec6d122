/*
 * Turns a decoded API response into a success or a failure result: status 200 with an acceptable
 * payload gives success, and anything else becomes ApiResult.Fail built from the header's errors,
 * request id and status code.
 */
package app.network.client

import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.account.response.ApiResult
import app.account.response.EcomApiError
import com.bravaren.api.core.network.model.EcomNetworkApiResponse

/**
 * A collection payload counts only when non-empty, even if requirePayload is false; any other
 * payload must be non-null only when requirePayload is true.
 */
private fun EcomNetworkApiResponse<*>.hasNonEmptyPayload(requirePayload: Boolean) = when (payload) {
    is Collection<*> -> !(payload as Collection<*>?).isNullOrEmpty()
    else ->  if (requirePayload) payload != null else true
}

private fun EcomNetworkApiResponse<*>.isSuccessfulResponse(requirePayload: Boolean) =
    header.httpStatusCode == 200 && hasNonEmptyPayload(requirePayload)

private fun toErrorModel(e: EcomNetworkApiResponse.Error) =
    EcomApiError(e.type, e.message)

internal fun EcomNetworkApiResponse<*>.toResult(requirePayload: Boolean) = when {
    isSuccessfulResponse(requirePayload) -> ApiResult.Succ(payload)
    else -> toFailure()
}

/**
 * A missing request id is replaced rather than left null.
 */
private fun EcomNetworkApiResponse<*>.toFailure(): ApiResult.Fail = ApiResult.Fail(
    errors = header.errors.map { toErrorModel(it) },
    requestId = header.requestId ?: "",
    statusCode = header.httpStatusCode
)

/**
 * Only the status code decides, so a 200 with a null payload still succeeds.
 */
fun EcomNetworkApiResponse<*>.toEmptyResult(): Result2<Unit, ApiResult.Fail> {
    return when (header.httpStatusCode) {
        200 -> Success(Unit)
        else -> Failure(toFailure())
    }
}

fun EcomNetworkApiResponse<*>.toDataResult(): Result2<Any?, ApiResult.Fail> {
    return when (header.httpStatusCode) {
        200 -> when {
            payload != null && hasNonEmptyPayload(true) -> Success(payload)
            else -> Failure(toFailure())
        }
        else -> Failure(toFailure())
    }
}
