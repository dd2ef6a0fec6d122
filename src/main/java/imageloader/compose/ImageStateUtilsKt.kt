package imageloader.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import coil.request.NullRequestDataException
import coil.size.Scale
import kotlin.math.roundToInt

/**
 * Fixed zero size: min and max width and height are all 0.
 */
internal val ZeroConstraints = Constraints.fixed(0, 0)

/**
 * Clamps into [minWidth, maxWidth]; with min 0 and max 100, 150 becomes 100. An unbounded max is
 * Constraints.Infinity, so only the lower bound bites.
 */
internal fun Constraints.coerceWidth(
    width: Float,
) = width.coerceIn(minWidth.toFloat(), maxWidth.toFloat())

internal fun Constraints.coerceHeight(
    height: Float,
) = height.coerceIn(minHeight.toFloat(), maxHeight.toFloat())

// We only listen to loading, success and error state changes if the user
// has supplied any of the callback parameters.
internal fun stateListener(
    onLoading: ((AsyncImagePainter.State.Loading) -> Unit)?,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)?,
    onError: ((AsyncImagePainter.State.Error) -> Unit)?,
): ((AsyncImagePainter.State) -> Unit)? {
    return if (onLoading == null && onSuccess == null && onError == null) {
        null
    } else {
        { state: AsyncImagePainter.State ->
            when (state) {
                is AsyncImagePainter.State.Loading -> onLoading?.invoke(state)
                is AsyncImagePainter.State.Success -> onSuccess?.invoke(state)
                is AsyncImagePainter.State.Error -> onError?.invoke(state)
                is AsyncImagePainter.State.Empty -> {}
            }
        }
    }
}

/**
 * An ImageRequest receiver is returned unchanged; any other receiver, null included, is passed to data on
 * an ImageRequest.Builder built from the current context.
 */
@Composable
internal fun Any?.requestOf(): ImageRequest {
    return if (this is ImageRequest) this else ImageRequest.Builder(LocalContext.current).data(this).build()
}

/**
 * roundToInt rounds to nearest, so 10.5 by 20.4 becomes 11 by 20; a NaN dimension, as in
 * Size.Unspecified, throws.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun Size.toIntSize() = IntSize(width.roundToInt(), height.roundToInt())

/**
 * Fit and Inside both map to FIT; Crop, FillBounds and every other scale map to FILL.
 */
internal fun ContentScale.toImageScale() = when (this) {
    ContentScale.Fit -> Scale.FIT
    ContentScale.Inside -> Scale.FIT
    else -> Scale.FILL
}

/**
 * Only loading and error states are touched; every other state passes through as is.
 */
internal fun painterStateTransform(
    loading: Painter?,
    error: Painter?,
    empty: Painter?,
) = if (loading == null && error == null && empty == null) {
    // Short circuit if there is nothing to transform.
    AsyncImagePainter.DefaultTransform
} else {
    { state: AsyncImagePainter.State ->
        when (state) {
            is AsyncImagePainter.State.Loading -> if (loading != null) state.copy(loading) else state
            // Show `empty` if the result exception is a `NullRequestDataException`.
            is AsyncImagePainter.State.Error -> when (state.result.throwable) {
                is NullRequestDataException -> {
                    // A null-data error never takes the error painter; with no empty painter it
                    // keeps its own.
                    if (empty != null) state.copy(empty) else state
                }
                else -> if (error != null) state.copy(error) else state
            }
            else -> state
        }
    }
}
