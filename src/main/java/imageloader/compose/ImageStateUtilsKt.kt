package imageloader.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import coil.request.NullRequestDataException
import imageloader.compose.b_2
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
    onLoading: ((b_2.c_2.c_3) -> Unit)?,
    onSuccess: ((b_2.c_2.d_2) -> Unit)?,
    onError: ((b_2.c_2.b_3) -> Unit)?,
): ((b_2.c_2) -> Unit)? {
    return if (onLoading == null && onSuccess == null && onError == null) {
        null
    } else {
        { state: b_2.c_2 ->
            when (state) {
                is b_2.c_2.c_3 -> onLoading?.invoke(state)
                is b_2.c_2.d_2 -> onSuccess?.invoke(state)
                is b_2.c_2.b_3 -> onError?.invoke(state)
                is b_2.c_2.a_2 -> {}
            }
        }
    }
}

/**
 * A q.g_2 receiver is returned unchanged; any other receiver, null included, is passed to d on
 * q.g_2.a_2 built from the current context.
 */
@Composable
internal fun Any?.requestOf(): q.g_2 {
    return if (this is q.g_2) this else q.g_2.a_2(LocalContext.current).d(this).b()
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
    ContentScale.Fit -> r.g_2.FIT
    ContentScale.Inside -> r.g_2.FIT
    else -> r.g_2.FILL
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
    b_2.p.a()
} else {
    { state: b_2.c_2 ->
        when (state) {
            is b_2.c_2.c_3 -> if (loading != null) state.copy(loading) else state
            // Show `empty` if the result exception is a `NullRequestDataException`.
            is b_2.c_2.b_3 -> when (state.d().c()) {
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
