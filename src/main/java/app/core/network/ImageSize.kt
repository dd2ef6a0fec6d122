package app.core.network

/**
 * The sizes in which the destination images are served; see [destinationImageUrl].
 */
enum class ImageSize {
    MEDIUM,
    LARGE
}
