package app.ui.compose

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTypography

private val TopAppBarElevation = AppBarDefaults.TopAppBarElevation

/**
 * Top app bar with title centered horizontally, with support for additional action icons.
 *
 * @param title Title text
 * @param onBackClick Back button action. If null, back button is hidden.
 * @param modifier Modifier for the composable
 * @param statusBarPadding Should include padding on top to avoid overlapping status bar
 * @param actions Additional action icons
 * @param scrollState Elevation is shown once it is scrolled. No elevation if null.
 * @param subtitle Subtitle text
 */
@Composable
fun CenteredTopBar(
    title: String,
    onBackClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    statusBarPadding: Boolean = false,
    actions: @Composable (() -> Unit)? = null,
    scrollState: ScrollState? = null,
    subtitle: String? = null
) {
    Surface(
        modifier = modifier,
        color = MaterialTheme.colorScheme.background,
        shape = RectangleShape,
        shadowElevation = if (scrollState != null && scrollState.value != 0) TopAppBarElevation else 0.dp
    ) {
        // Side widths start at zero until the first layout reports them, so the first frame uses
        // the 16dp minimum padding. Each report writes state and triggers recomposition.
        val startWidth = remember { mutableStateOf(0.dp) }
        val endWidth = remember { mutableStateOf(0.dp) }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppBarDefaults.ContentPadding)
                .run { if (statusBarPadding) statusBarsPadding() else this }
                .defaultMinSize(minHeight = 56.dp)
        ) {

            // The same padding on both sides keeps the title truly centered even when the side
            // contents differ in width. For example, a 48dp back icon and 96dp of actions give
            // 96dp on each side.
            val horizontalPadding = maxOf(startWidth.value, endWidth.value).coerceAtLeast(16.dp)
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = horizontalPadding)
                    .animateContentSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    modifier = Modifier.testTag(tag = "CenteredTopBarTitle"),
                    text = title,
                    color = AppColors.onSurface,
                    style = AppTypography.displayTextStyle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                if (subtitle != null) {
                    Text(
                        modifier = Modifier.testTag(tag = "CenteredTopBarSubTitle"),
                        text = subtitle,
                        color = AppColors.onSurface,
                        style = AppTypography.captionTextStyle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }

            val density = LocalDensity.current
            if (onBackClick != null) {
                // Remembering keeps one listener across recompositions. It is rebuilt only when
                // density changes, so pixel-to-dp conversion stays correct.
                val startListener = remember(density) {
                    BackIconWidthListener(density, startWidth)
                }
                IconButton(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .onGloballyPositioned(startListener)
                        .testTag(tag = "CenteredTopBarBackIcon"),
                    onClick = onBackClick,
                    content = {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                )
            }

            if (actions != null) {
                val endListener = remember(density) {
                    EndIconWidthListener(density, endWidth)
                }
                // Wrapping all actions in one Box lets their combined width be measured as a
                // single end width.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .onGloballyPositioned(endListener)
                ) {
                    actions()
                }
            }
        }
    }
}

/**
 * Variation of [CenteredTopBar]
 *
 * Added a close button at the end of the bar.
 *
 * @param title Title text
 * @param onBackClick Back button action. If null, back button is hidden.
 * @param onCloseClick Close button action. Cannot be null.
 * @param modifier Modifier for the composable
 * @param statusBarPadding Should include padding on top to avoid overlapping status bar
 * @param scrollState Elevation is shown once it is scrolled. No elevation if null.
 */
@Composable
fun ClosableCenteredTopBar(
    title: String,
    onBackClick: (() -> Unit)?,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
    statusBarPadding: Boolean = false,
    scrollState: ScrollState? = null
) {
    // The close button goes in the actions slot, so its width feeds the end padding that keeps the
    // title centered.
    CenteredTopBar(
        title = title,
        onBackClick = onBackClick,
        modifier = modifier,
        statusBarPadding = statusBarPadding,
        actions = {
            IconButton(
                modifier = Modifier.testTag(tag = "CenteredTopBarCloseIcon"),
                onClick = onCloseClick,
                content = {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            )
        },
        scrollState = scrollState
    )
}
