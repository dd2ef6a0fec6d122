package app.topbar

import androidx.compose.foundation.gestures.ScrollableState

/**
 * A content scroll state and whether it can scroll further towards its start or its end.
 */
interface ScrollInfo {
    val scrollState: ScrollableState

    fun canScrollBackward(): Boolean

    fun canScrollForward(): Boolean
}
