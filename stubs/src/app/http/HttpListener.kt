// Stand-in for the feedback-form SDK's HTTP result callback (the SDK is not served by any
// registry).
package app.http

interface HttpListener {
    fun onSuccess(response: HttpResponse)

    fun onFailure(response: HttpResponse)
}
