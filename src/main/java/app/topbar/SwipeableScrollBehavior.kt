package app.topbar

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.material.rememberSwipeableState
import androidx.compose.runtime.Composable
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

/**
 * Scroll behavior customized for swipeable top app bars.
 *
 * @constructor create a new [SwipeableScrollBehavior]
 * @property swipeableState the [SwipeableState] containing the position state of the top app bar.
 * @property nestedScrollConnection [NestedScrollConnection] leveraging our custom
 *    [SwipeableNestedScrollConnection] to make a top app bar [Modifier.swipeable] aware of child
 *    scrolls.
 * @property scrollPosition returns the position of the scroll state.
 */
@OptIn(ExperimentalMaterialApi::class)
class SwipeableScrollBehavior(
    override val swipeableState: SwipeableState<TopAppBarAnchor>,
    genericScrollState: GenericScrollState,
) : TopAppBarState {
    /**
     * The connection drives the same swipeableState this class exposes, so drags routed through
     * nested scroll move the bar state callers read.
     */
    val nestedScrollConnection: NestedScrollConnection =
        SwipeableNestedScrollConnection(swipeableState, genericScrollState)
    /**
     * Taken once, when the behavior is constructed from genericScrollState.
     */
    val scrollPosition = genericScrollState.scrollPosition

    companion object {
        /**
         * Creates a new [SwipeableScrollBehavior] and remembers it for use with a non-lazy
         * scrollable column.
         */
        @Composable
        fun forColumn(): SwipeableScrollBehavior {
            // Both states are remembered, so the bar starts expanded and keeps its position across
            // recompositions. A new behavior object is built on each recomposition but wraps the
            // same states.
            val topBarState =
                rememberSwipeableState(initialValue = TopAppBarAnchor.EXPANDED)
            val scrollState = rememberScrollState()
            return SwipeableScrollBehavior(
                topBarState,
                GenericScrollState.ColumnScrollState(scrollState)
            )
        }

        /**
         * Creates a new [SwipeableScrollBehavior] and remembers it for use with a lazy column.
         */
        @Composable
        fun forLazyColumn(): SwipeableScrollBehavior {
            val topBarState =
                rememberSwipeableState(initialValue = TopAppBarAnchor.EXPANDED)
            // The lazy list state is remembered the same way, so the scroll position survives
            // recomposition.
            val lazyListState = rememberLazyListState()
            return SwipeableScrollBehavior(
                topBarState,
                GenericScrollState.LazyListScrollState(lazyListState)
            )
        }
    }
}
