package app.topbar

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState

/**
 * Resting positions of a swipeable top app bar: collapsed to one row, or expanded with the large
 * title below the icons.
 */
enum class TopAppBarAnchor {
    COLLAPSED,
    EXPANDED,
}

/**
 * State a [TopAppBar] reads: the swipeable state that holds its position between the anchors.
 */
@OptIn(ExperimentalMaterialApi::class)
interface TopAppBarState {
    val swipeableState: SwipeableState<TopAppBarAnchor>
}
