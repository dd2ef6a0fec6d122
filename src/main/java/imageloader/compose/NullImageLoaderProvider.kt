/*
 * Returns null, the default for the image loader composition local.
 */
package imageloader.compose

import coil.ImageLoader

internal object NullImageLoaderProvider : () -> ImageLoader? {
    override operator fun invoke(): ImageLoader? = null
}
