/*
 * Defines a closed set of API error types, each a Throwable whose message is also exposed as
 * errorMessage; some variants keep the HttpResponse so callers can inspect it.
 */
package api.error

import app.http.HttpRequest
import app.http.HttpResponse

sealed class ApiError(message: String) : Throwable(message) {

    val errorMessage = message
    class GenericError(error: String) : ApiError(error)
    class MessageError(message: String) : ApiError(message)
    class ResponseError(error: String, val response: HttpResponse) : ApiError(error)
    class RequestError(request: HttpRequest, response: HttpResponse) : ApiError("${response.message}, " +
            "request: ${request.url}, code: ${response.statusCode}")
    /**
     * Uses the response message when present; otherwise it falls back to text naming the status
     * code.
     */
    class ServerError(val response: HttpResponse) : ApiError(response.message
            ?: "Server error ${response.message}, code: ${response.statusCode}")
}
