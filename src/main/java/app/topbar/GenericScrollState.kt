package app.topbar

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyListState

/**
 * The scroll state of a top app bar's content, a plain scrolling column or a lazy column.
 */
sealed class GenericScrollState(private val info: ScrollInfo) {
    /**
     * The state the content scrolls with: a [ScrollState] for a column, a [LazyListState] for a
     * lazy column.
     */
    val scrollPosition: ScrollableState
        get() = info.scrollState

    fun canScrollBackward(): Boolean = info.canScrollBackward()

    fun canScrollForward(): Boolean = info.canScrollForward()

    class ColumnScrollState(scrollState: ScrollState) :
        GenericScrollState(ScrollStateScrollInfo(scrollState))

    class LazyListScrollState(lazyListState: LazyListState) :
        GenericScrollState(LazyListScrollInfo(lazyListState))
}
