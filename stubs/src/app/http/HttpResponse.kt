// Stand-in for the feedback-form SDK's HTTP response (the SDK is not served by any registry).
package app.http

interface HttpResponse {
    var headers: Map<String, String>?
    var body: String?
    var statusCode: Int?
    var message: String?
}
