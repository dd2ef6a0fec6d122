/*
 * API outcome: a success holding a response, or a failure carrying errors, request id and status
 * code.
 */
package app.account.response

sealed class ApiResult {
    data class Succ(private val response: Any?) : ApiResult()

    data class Fail(
        val errors: List<EcomApiError>,
        val requestId: String,
        val statusCode: Int,
    ) : ApiResult()
}
