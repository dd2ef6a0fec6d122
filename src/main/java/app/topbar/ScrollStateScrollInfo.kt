/*
 * Answers the ScrollInfo direction queries for a plain ScrollState by comparing its pixel value
 * with 0 and maxValue.
 */
package app.topbar

import androidx.compose.foundation.ScrollState

class ScrollStateScrollInfo(
    override val scrollState: ScrollState,
) : ScrollInfo {
    override fun canScrollBackward(): Boolean = scrollState.value > 0
    override fun canScrollForward(): Boolean = scrollState.value < scrollState.maxValue
}
