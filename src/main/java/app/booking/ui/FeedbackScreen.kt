/*
 * Shows the feedback layout, inflated through view binding inside a Scaffold, together with a
 * closable top bar. After layout, the bar writes its own measured height into state. That height,
 * reduced by the cutout difference, becomes the top padding of the inflated view, which pushes the
 * view down below the bar.
 */
package app.booking.ui

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import android.view.LayoutInflater
import androidx.compose.ui.viewinterop.AndroidView
import app.layout.binding.FragmentFeedbackBinding
import app.resources.ResourceIds
import app.ui.compose.ClosableCenteredTopBar
import kotlin.ranges.coerceAtLeast

@Composable
fun FeedbackScreen(
    onCloseClick: (() -> Unit)?,
    onNavigationCloseClick: () -> Unit
) {
    Scaffold { scaffoldPadding ->
        val density = LocalDensity.current
        val displayCutout = WindowInsets.displayCutout
        // Top cutout inset minus bottom cutout inset, in dp; this is negative when the bottom
        // inset is the larger one.
        val displayHeight = with(density) {
            (displayCutout.getTop(density) - displayCutout.getBottom(density)).toDp()
        }
        var topBarHeight by remember { mutableStateOf(0.dp) }
        // Keyed on displayHeight, so a new cutout value rebuilds the derived state, while reading
        // topBarHeight inside makes each new bar measurement recompute it. Example: a 64dp bar
        // with a 24dp top cutout and no bottom cutout gives 40dp. Before the bar is measured, the
        // result is 0dp minus displayHeight, clamped to 0.
        val paddingTop by remember(displayHeight) { derivedStateOf { (topBarHeight - displayHeight).coerceAtLeast(0.dp) } }
        AndroidView(
            factory = { context -> FragmentFeedbackBinding.inflate(LayoutInflater.from(context), null, false).root },
            modifier = Modifier
                .padding(scaffoldPadding)
                .padding(top = paddingTop)
        )
        ClosableCenteredTopBar(
            title = stringResource(ResourceIds.feedback_title),
            onBackClick = onCloseClick,
            onCloseClick = onNavigationCloseClick,
            modifier = Modifier.onGloballyPositioned { coordinates ->
                topBarHeight = with(density) { coordinates.size.height.toFloat().toDp() }
            },
            true
        )
    }
}
