package api.error

import network.HttpRequest
import network.HttpResponse

sealed class ApiError(message: String) : Throwable(message) {

    val errorMessage = message
    class GenericError(error: String) : ApiError(error)
    class MessageError(message: String) : ApiError(message)
    class ResponseError(error: String, val response: HttpResponse) : ApiError(error)
    /**
     * Message joins the response error, the request URL and the status code, separated by commas.
     */
    class RequestError(request: HttpRequest, response: HttpResponse) : ApiError("${response.error}, " +
            "request: ${request.url}, code: ${response.code}")
    class ServerError(val response: HttpResponse) : ApiError(response.error
            ?: "Server error ${response.error}, code: ${response.code}")
}
