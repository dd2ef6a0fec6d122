package target

/**
 * One Adobe Target location and the parameters sent with its request.
 */
data class AdobeTargetRequest(
    val name: String,
    val parameters: Map<String, String>,
)
