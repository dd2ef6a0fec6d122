/*
 * Runs an HttpRequest through a shared OkHttpClient: execute builds an OkHttp request from the
 * URL, the non-null headers and, for POST or PATCH, a body, then enqueues it asynchronously.
 * ResponseCallback turns the result into a CustomResponse on the OkHttp callback thread and posts
 * the listener call to the main looper, so listeners always run on the main thread. Non-2xx
 * responses reach onFailure just as I/O errors do.
 */
package app.network3

import android.net.TrafficStats
import android.os.Handler
import android.os.Looper
import app.http.HttpClient
import app.http.HttpListener
import app.http.HttpRequest
import app.http.HttpResponse
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class OkHttpNetworkClient : HttpClient {
    private val client: OkHttpClient = HttpClientProvider.getClient()
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun addBody(httpRequest: HttpRequest, builder: Request.Builder) {
        // No method is set for anything but POST or PATCH, so OkHttp's default GET is sent. A null
        // body becomes an empty string, and a null content type falls back to JSON in UTF-8.
        if (httpRequest.method == "POST" || httpRequest.method == "PATCH") {
            val contentType = httpRequest.contentType ?: "application/json; charset=utf-8"
            val body = (httpRequest.body ?: "").toRequestBody(contentType.toMediaTypeOrNull())
            if ("POST" == httpRequest.method) {
                builder.post(body)
            } else {
                builder.patch(body)
            }
        }
    }

    private fun addHeaders(httpRequest: HttpRequest, builder: Request.Builder) {
        httpRequest.headers?.forEach { (key, value) ->
            if (value != null) {
                builder.addHeader(key, value)
            }
        }
    }

    // Implementation of HttpClient interface
    override fun execute(request: HttpRequest, listener: HttpListener) {
        val builder = Request.Builder()
            .url(request.url)

        addHeaders(request, builder)
        addBody(request, builder)

        TrafficStats.setThreadStatsTag(1)
        val responseCallback = ResponseCallback(listener)
        client.newCall(builder.build()).enqueue(responseCallback)
    }

    // Custom HttpResponse implementation
    class CustomResponse(response: Response? = null, e: IOException? = null) : HttpResponse {
        override var headers: Map<String, String>? = null
        override var body: String? = null
        override var statusCode: Int? = null
        override var message: String? = null

        init {
            if (response != null) {
                // The body is read into a string and closed here, on the OkHttp thread, before
                // anything is posted to the main thread.
                response.body?.use { body = it.string() }
                message = response.message
                val headerMap = HashMap<String, String>()
                val headers = response.headers
                var i = 0
                val l = headers.size
                while (i < l) {
                    // Headers that share a name keep only the last value, because each one
                    // overwrites the map entry.
                    headerMap[headers.name(i)] = headers.value(i)
                    i++
                }
                this.headers = headerMap
                statusCode = response.code
            } else {
                // On failure, headers, body and statusCode stay null.
                message = e?.localizedMessage ?: "Failure custom http client. Response is null"
            }
        }
    }

    inner class ResponseCallback(private val listener: HttpListener) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            val customResponse = CustomResponse(null, e)
            mainHandler.post { listener.onFailure(customResponse) }
        }

        override fun onResponse(call: Call, response: Response) {
            val customResponse = CustomResponse(response = response)
            mainHandler.post {
                if (response.isSuccessful) {
                    listener.onSuccess(customResponse)
                } else {
                    listener.onFailure(customResponse)
                }
            }
        }
    }
}
