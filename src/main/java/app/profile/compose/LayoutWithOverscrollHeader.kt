/*
 * Lays out scrollable content under an overscroll header, with an app bar drawn on top whose alpha
 * comes from the same OverscrollHeaderState. Nested scroll events from the content go to a
 * StationScrollConnection built from that state and a composition-scoped coroutine scope. When the
 * state reports it is no longer snapped, an effect animates the header back to its original
 * height.
 */
package app.profile.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import app.ui.compose.OverscrollPlainAppbar
import ui.nestedscroll.StationScrollConnection

@Composable
fun LayoutWithOverscrollHeader(
    modifier: Modifier = Modifier,
    text : String,
    state: OverscrollHeaderState,
    content: @Composable () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // Keyed on both inputs, so the connection is rebuilt only when the state or scope changes, not
    // on every recomposition.
    val nestedScrollConnection = remember(state, coroutineScope) {
        StationScrollConnection(state, coroutineScope)
    }

    Box(modifier.background(MaterialTheme.colorScheme.background)) {
        // Only this inner Box feeds the connection, so the app bar, a sibling in the outer Box, is
        // not part of the nested scroll chain.
        Box(Modifier.nestedScroll(nestedScrollConnection)) {
            // Animate the header back once it is no longer snapped
            LaunchedEffect(state.isSnapped) {
                if (!state.isSnapped) {
                    state.animateToOriginalHeight()
                }
            }
            content()
        }
        // Drawn after the content in the same Box, so it sits above it.
        OverscrollPlainAppbar(state.appBarAlpha,text)
    }
}
