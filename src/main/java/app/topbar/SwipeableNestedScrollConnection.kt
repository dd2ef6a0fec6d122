package app.topbar

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs

/**
 * [NestedScrollConnection] made to be used with a [Modifier.swipeable] top app bar whose content
 * is a scrollable child, such as a [LazyColumn].
 *
 * The top app bar's [SwipeableState] performs drags and flings with the vertical part of the
 * nested scroll events, depending on whether the child can scroll backward or forward.
 *
 * @property swipeableState the top app bar's [SwipeableState] in which changes in offset are done
 * @property scrollState the scroll state of the child content
 */
@OptIn(ExperimentalMaterialApi::class)
internal class SwipeableNestedScrollConnection(
    private val swipeableState: SwipeableState<TopAppBarAnchor>,
    private val scrollState: GenericScrollState,
) :
    NestedScrollConnection {

    /**
     * The top app bar performs its fling with the available vertical velocity.
     *
     * @param available the fling velocity available given the gesture
     * @return Velocity with the available vertical velocity, which is consumed by the top app bar
     */
    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // This solution only makes sense on the y-axis for a top app bar
        val velocityY = available.y
        // The bar flings with whatever vertical velocity the child left, even when it is zero, so
        // it can settle on an anchor.
        swipeableState.performFling(velocityY)
        // All vertical velocity is reported as consumed, however much the bar actually used, so no
        // ancestor receives it.
        return Velocity(x = 0f, y = velocityY)
    }

    /**
     * If the gesture is determined to be a swipe for the top app bar, the top app bar will perform
     * the swipe and consumes the remaining available offset.
     *
     * @param available the offset available given the gesture
     * @return the [Offset] performed by the top app bar
     */
    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource):
        Offset {
        // This is the offset the child left unconsumed, not a velocity.
        val velocityY = available.y
        // Only a positive offset drags the top app bar, and only if the main content
        // cannot scroll backward.
        val performSwipeNow = velocityY.isAboveThreshold() && !scrollState.canScrollBackward()
        // The check is one-sided: only a positive leftover offset drags the bar here. A negative
        // leftover is never taken.
        return if (performSwipeNow) {
            // performDrag returns only the delta the bar actually consumed, so any part the bar
            // could not take stays available.
            Offset(0f, swipeableState.performDrag(velocityY))
        }
        else {
            Offset.Zero
        }
    }

    /**
     * If the child cannot scroll backward, the vertical fling velocity is consumed here and the
     * children will not be given the opportunity to consume it.
     *
     * @return the vertical velocity if the child cannot scroll backward, [Velocity.Zero] otherwise
     */
    override suspend fun onPreFling(available: Velocity): Velocity {
        // When the child is at its start, the whole vertical fling is claimed before the child
        // sees it. That leaves zero vertical velocity for the child and for onPostFling.
        return if (!scrollState.canScrollBackward()) {
            Velocity(x = 0f, y = available.y)
        } else {
            Velocity.Zero
        }
    }

    /**
     * If the gesture is determined to be a swipe for the top app bar, the top app bar performs the
     * swipe before the children get the remaining offset.
     *
     * @param available the offset available before any consumption
     * @param source the [NestedScrollSource] of the event
     *
     * @return parent offset consumed
     */
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // Unlike onPostScroll, both directions are taken here, before the child scrolls. If the
        // child cannot scroll forward either, this stage passes and only positive leftovers reach
        // the bar.
        val velocityY = available.y
        // Can swipe if main content cannot scroll backward (up) and the content can
        // scroll forwards
        val performSwipeNow = !scrollState.canScrollBackward() &&
            scrollState.canScrollForward() &&
            !velocityY.isNearZero()
        return if (performSwipeNow) {
            Offset(0f, swipeableState.performDrag(velocityY))
        } else {
            Offset.Zero
        }
    }

    /**
     * With SIGNIFICANT_THRESHOLD 0.001, an offset of -0.0005 is near zero. An offset of -0.5 is
     * neither near zero nor above the threshold.
     */
    companion object {
        // Threshold for what velocity/offset is considered significant
        private const val SIGNIFICANT_THRESHOLD = 0.001

        private fun Float.isNearZero(): Boolean = abs(this) < SIGNIFICANT_THRESHOLD
        private fun Float.isAboveThreshold(): Boolean = this > SIGNIFICANT_THRESHOLD
    }
}
