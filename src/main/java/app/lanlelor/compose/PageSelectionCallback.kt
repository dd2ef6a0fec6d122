/*
 * Reports the pager's current page to onPageSelected each time it is invoked.
 */
package app.lanlelor.compose

import androidx.compose.foundation.pager.PagerState

/**
 * Helper class for page selection callback.
 */
internal class PageSelectionCallback(
    private val onPageSelected: (Int) -> Unit,
    private val pagerState: PagerState
) : Function0<Unit> {
    override fun invoke() {
        // The page is read on each call, not captured at construction.
        onPageSelected(pagerState.currentPage)
    }
}
