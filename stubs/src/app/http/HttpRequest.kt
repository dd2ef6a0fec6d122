// Stand-in for the feedback-form SDK's HTTP request (the SDK is not served by any registry).
package app.http

interface HttpRequest {
    val url: String
    val method: String
    val contentType: String?
    val headers: Map<String, String?>?
    val body: String?
}
