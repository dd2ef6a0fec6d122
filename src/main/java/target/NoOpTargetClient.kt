/*
 * prefetch does nothing, and fetch always succeeds with the caller's default response.
 */
package target

class NoOpTargetClient : AdobeTargetService {
    override fun prefetch(locationName: List<String>) {}

    override suspend fun fetch(
        requestName: String,
        params: Map<String, String>,
        defaultResponse: Any,
    ): Result<Any> = Result.success(defaultResponse)
}
