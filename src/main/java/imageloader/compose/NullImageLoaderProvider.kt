package imageloader.compose

/**
 * Default value factory for the local; it never yields a loader, so reads always fall back to the
 * context.
 */
internal object NullImageLoaderProvider : () -> f.e? {
    override operator fun invoke(): f.e? = null
}
