package imageloader.compose

import coil.Coil
import coil.ImageLoader
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext

/**
 * Static local whose default yields null, so unprovided reads use the context fallback; replacing
 * a provided value recomposes the whole subtree below it.
 */
@JvmInline
value class ImageLoaderCompositionLocal(
    private val delegate: ProvidableCompositionLocal<ImageLoader?> = staticCompositionLocalOf(NullImageLoaderProvider),
) {
    // Falls back to the image loader of the current context when none is provided.
    val current: ImageLoader
        @Composable
        @ReadOnlyComposable
        get() = delegate.current ?: Coil.imageLoader(LocalContext.current)
}
