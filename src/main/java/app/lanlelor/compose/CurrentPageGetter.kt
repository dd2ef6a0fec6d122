package app.lanlelor.compose

import androidx.compose.foundation.pager.PagerState

/**
 * Helper class for getting current page.
 */
internal class CurrentPageGetter(
    private val state: PagerState
) : Function0<Int> {
    /**
     * Read on every call, so it follows the pager's current page.
     */
    override fun invoke(): Int = state.currentPage
}
