// Stand-in for the feedback-form SDK's HTTP client hook (the SDK is not served by any registry):
// the SDK sends its requests through the client the app hands it.
package app.http

interface HttpClient {
    fun execute(request: HttpRequest, listener: HttpListener)
}
