/*
 * Draws a top app bar whose title moves between a compact one-line layout and a large layout. A
 * swipeable state's vertical offset drives the change. The offset is divided by the expanded title
 * top in pixels and clamped to a fraction from 0 (collapsed) to 1 (expanded). That fraction then
 * interpolates the title's padding, font size and line height, and decides its line limit. The
 * navigation icon and actions sit in a fixed-height row that does not move. Public getters expose
 * the private dimensions and styles for callers that need to match this layout.
 */
package app.topbar

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.swipeable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.compose.ui.util.lerp
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.compose.EwBackIconButton as BackIconButton

/**
 * Height of the icon and actions row; the expanded title starts below it.
 */
private val TopBarHeight = 56.dp
/**
 * This is 56dp plus 8dp, giving 64dp, so the expanded title clears the icon row with a small gap.
 */
private val ExpandedTitleTop = TopBarHeight + 8.dp
private val ExpandedTitleHorizontalPadding = 16.dp
private val CollapsedTitleHorizontalPadding = 40.dp
private val CollapsedTitleVerticalPadding = 16.dp
private val ExpandedTitleStyle = AppTypography.displayTextStyle
private val CollapsedTitleStyle = AppTypography.bodyBoldTextStyle
/**
 * Each public getter returns the matching private constant unchanged.
 */
val collapsedTitleHorizontalPadding: Dp
    get() = CollapsedTitleHorizontalPadding
val expandedTitleStyle: TextStyle
    get() = ExpandedTitleStyle
val collapsedTitleVerticalPadding: Dp
    get() = CollapsedTitleVerticalPadding
val expandedTitleHorizontalPadding: Dp get() = ExpandedTitleHorizontalPadding
val collapsedTitleStyle: TextStyle get() = CollapsedTitleStyle
val expandedTitleTop: Dp get() = ExpandedTitleTop
val topBarHeight: Dp get() = TopBarHeight

/**
 * The opt-in is required because the material swipeable modifier is experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TopAppBar(
    title: String,
    scrollBehavior: TopAppBarState,
    modifier: Modifier = Modifier,
    navigationIcon: (() -> Unit)? = null,
    actions: (@Composable RowScope.() -> Unit)? = null,
    maxTitleLines: Int = Int.MAX_VALUE, // Max lines when using expanded layout
) {
    // Brings TopAppBarState members into scope, although the body still qualifies swipeableState
    // through scrollBehavior.
    with(scrollBehavior) {
        // Converted to pixels because swipeable anchors and offsets are pixel values. At density
        // 2, 64dp becomes 128px.
        val expandedTitleTopPx = with(LocalDensity.current) { ExpandedTitleTop.toPx() }

        val background = MaterialTheme.colorScheme.background
        // A shadow is shown only when the offset is exactly 0, the collapsed anchor; any expansion
        // at all drops the elevation to 0dp.
        val elevation =
            if (scrollBehavior.swipeableState.offset.value == 0f) {
                AppBarDefaults.TopAppBarElevation
            } else {
                0.dp
            }

        androidx.compose.material3.Surface(
            color = background,
            shadowElevation = elevation,
        ) {
            // Anchors map offset 0 to COLLAPSED and expandedTitleTopPx to EXPANDED. Drag handling
            // is disabled, so this modifier never moves the offset itself; it only registers the
            // anchors on the state.
            Box(
                modifier
                    .fillMaxWidth()
                    .swipeable(
                        state = scrollBehavior.swipeableState,
                        anchors =
                            mapOf(
                                0f to TopAppBarAnchor.COLLAPSED,
                                expandedTitleTopPx to TopAppBarAnchor.EXPANDED,
                            ),
                        orientation = Orientation.Vertical,
                        enabled = false,
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                // 0 when collapsed, 1 when expanded
                val fraction =
                    (scrollBehavior.swipeableState.offset.value / expandedTitleTopPx).coerceIn(0f, 1f)
                // The icon row is composed only when a navigation icon or actions are given. It is
                // pinned to the top at TopBarHeight, so it stays put while the title moves below
                // or beside it.
                if (navigationIcon != null || actions != null) {
                    Row(
                        modifier =
                            Modifier
                                .padding(horizontal = 4.dp)
                                .height(TopBarHeight)
                                .align(Alignment.TopCenter),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        if (navigationIcon != null) {
                            BackIconButton(
                                navigationIcon,
                                Modifier.Companion.testTag(
                                    "EwTopAppBarNavigationBackButton",
                                ),
                            )
                        }
                        // This weighted spacer pushes the actions to the end even when there is no
                        // navigation icon.
                        Spacer(Modifier.Companion.weight(1f))
                        if (actions != null) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start,
                            ) {
                                actions()
                            }
                        }
                    }
                }

                // The title row's top padding moves from 16dp to 64dp and its bottom padding from
                // 16dp to 0dp. At fraction 0.5 they are 40dp and 8dp.
                Row(
                    Modifier.Companion
                        .padding(
                            top = lerp(CollapsedTitleVerticalPadding, ExpandedTitleTop, fraction),
                            bottom = lerp(CollapsedTitleVerticalPadding, 0.dp, fraction),
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The leading weight is 1 minus fraction, against a trailing weight of 1. At 0
                    // the weights are equal and centre the title. At 0.5 the ratio is 0.5 to 1, so
                    // the title shifts left, and its horizontal padding also shrinks from 40dp
                    // toward 16dp.
                    val lerpWeight = lerp(1f, 0f, fraction)
                    // The spacer is skipped at fraction 1 because Compose rejects a weight of
                    // zero; the title then sits at the start.
                    if (lerpWeight > 0f) {
                        Spacer(Modifier.Companion.fillMaxWidth().weight(lerpWeight))
                    }
                    // Below fraction 0.5 the title is limited to one ellipsized line. Font size
                    // and line height move from the collapsed style to the expanded one as fraction
                    // rises.
                    Text(
                        text = title,
                        modifier =
                            Modifier
                                .padding(
                                    start = lerp(CollapsedTitleHorizontalPadding, ExpandedTitleHorizontalPadding, fraction),
                                    end = lerp(CollapsedTitleHorizontalPadding, ExpandedTitleHorizontalPadding, fraction),
                                ).testTag("TitleText"),
                        color = AppColors.onSurface,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (fraction < 0.5f) 1 else maxTitleLines,
                        style =
                            CollapsedTitleStyle.copy(
                                fontSize = lerp(CollapsedTitleStyle.fontSize, ExpandedTitleStyle.fontSize, fraction),
                                lineHeight =
                                    lerp(
                                        CollapsedTitleStyle.lineHeight,
                                        ExpandedTitleStyle.lineHeight,
                                        fraction,
                                    ),
                            ),
                    )
                    // The trailing spacer always keeps weight 1 and takes the width the title and
                    // the leading spacer leave free.
                    Spacer(Modifier.Companion.fillMaxWidth().weight(1f))
                }
            }
        }
    }
}
