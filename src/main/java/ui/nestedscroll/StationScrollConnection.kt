/*
 * Turns vertical drag deltas into header height changes on OverscrollHeaderState, launching each
 * change in a coroutine. Upward drags are taken before the child scrolls and shrink only the part
 * of the header above its original height. Downward drags are taken after the child has used what
 * it can. Flings only clear the snapped flag and consume nothing.
 */
package ui.nestedscroll

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import app.profile.compose.OverscrollHeaderState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

// This nested scroll connection handles the scroll events to pull down and collapse the header.
class StationScrollConnection(
    private val state: OverscrollHeaderState,
    private val coroutineScope: CoroutineScope,
) : NestedScrollConnection {
    override suspend fun onPreFling(available: Velocity): Velocity {
        state.isSnapped = false
        return Velocity.Zero
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        return if (shouldPushUp(source, available)) {
            // currentOffset is how far the header is stretched past its original height, and
            // clamping at zero keeps a push-up from shrinking it below that: offset 30, y -50 and
            // multiplier 1 give a delta of -30.
            val currentOffset = state.heightAnimatable.value - state.originalHeightPx
            val heightOffset =
                (available.y * state.dragMultiplier + currentOffset)
                    .coerceAtLeast(0f)
            val heightDelta = heightOffset - currentOffset
            launchSettle(available, heightDelta)
        } else {
            Offset.Zero
        }
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource,
    ): Offset {
        return if (shouldPullDown(source, available)) {
            val heightDelta = available.y * state.dragMultiplier
            launchSettle(available, heightDelta)
        } else {
            Offset.Zero
        }
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        return Velocity.Zero
    }

    private fun shouldPullDown(source: NestedScrollSource, offset: Offset): Boolean =
        source == NestedScrollSource.Drag && offset.y > 0

    private fun shouldPushUp(source: NestedScrollSource, offset: Offset): Boolean =
        source == NestedScrollSource.Drag && offset.y < 0

    private fun launchSettle(available: Offset, heightDelta: Float): Offset {
        // With no height change nothing is consumed and the list scrolls normally; otherwise the
        // whole vertical delta is consumed, even though the header moves by the scaled amount.
        if (abs(heightDelta) > 0) {
            state.isSnapped = true
            coroutineScope.launch { state.onDrag(heightDelta) }
            return Offset(0f, available.y)
        }
        return Offset.Zero
    }
}
