package target

/**
 * Asks Adobe Target for the content of its locations ("mboxes").
 */
interface AdobeTargetService {
    /**
     * Fetches the content of the named locations ahead of time.
     */
    fun prefetch(locationName: List<String>)

    /**
     * The content of location [requestName], parsed into the type of [defaultResponse].
     */
    suspend fun fetch(
        requestName: String,
        params: Map<String, String>,
        defaultResponse: Any,
    ): Result<Any>
}
