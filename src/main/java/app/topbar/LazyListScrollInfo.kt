/*
 * Reports whether a LazyListState-backed list can scroll either way. It compares the first visible
 * item's position with the start, and the last visible item's index and extent with the list size
 * and viewport end.
 */
package app.topbar

import androidx.compose.foundation.lazy.LazyListState

class LazyListScrollInfo(
    override val scrollState: androidx.compose.foundation.lazy.LazyListState,
) : ScrollInfo {
    override fun canScrollBackward(): Boolean =
        scrollState.firstVisibleItemIndex > 0 || scrollState.firstVisibleItemScrollOffset > 0

    override fun canScrollForward(): Boolean {
        val layoutInfo = scrollState.layoutInfo
        val lastItem = layoutInfo.visibleItemsInfo.lastOrNull() ?: return false
        // Forward scrolling is possible if more items exist past the last visible one, or if that
        // item runs past the viewport. For example, offset 900 plus size 200 is greater than end
        // 1000.
        return layoutInfo.totalItemsCount > lastItem.index + 1 ||
            lastItem.offset + lastItem.size > layoutInfo.viewportEndOffset
    }
}
