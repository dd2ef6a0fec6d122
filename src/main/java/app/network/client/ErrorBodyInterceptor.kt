/*
 * Rewrites failed responses that lack a Server header into 200 responses whose body is the parsed
 * response envelope with its payload removed, so callers read errors from the header instead of
 * getting an HTTP failure. Successful responses, and failures that carry a Server header, pass
 * through unchanged.
 */
package app.network.client

import com.bravaren.api.core.network.model.EcomNetworkApiResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

internal class ErrorBodyInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        return if (!response.isSuccessful && response.hasNoServerHeader()) {
            response.rewriteErrorResponse()
        } else {
            response
        }
    }

    private fun Response.hasNoServerHeader() = header("Server") == null

    private fun Response.rewriteErrorResponse(): Response {
        var body = this.body
        if (body != null) {
            body = body.rewriteBody()
        }
        // Example: a 404 whose JSON parses becomes 200 "OK"; a missing body, or JSON that parses
        // to null, ends as 500.
        return if (body != null) {
            newBuilder()
                .code(200)
                .body(body)
                .message("OK")
                .build()
        } else {
            newBuilder()
                .code(500)
                .build()
        }
    }

    private fun ResponseBody.rewriteBody(): okhttp3.ResponseBody? {
        return try {
            val errorAdapterType = Types.newParameterizedType(
                EcomNetworkApiResponse::class.java,
                Any::class.java
            )
            val errorAdapter = Moshi.Builder().build()
                .adapter<EcomNetworkApiResponse<Any?>>(
                    errorAdapterType
                )

            // string() consumes the body, so it cannot be read again afterwards; any parsing error
            // is rethrown as an IOException, which OkHttp reports as a call failure.
            val errorResponse = errorAdapter.fromJson(string())
            if (errorResponse != null) {
                val errorResponseBody = EcomNetworkApiResponse<Any?>(errorResponse.header, payload = null)
                // Passing null leaves the new body without a content type.
                errorAdapter.toJson(errorResponseBody).toResponseBody(null)
            } else {
                null
            }
        } catch (t: Throwable) {
            throw IOException(t)
        }
    }
}
