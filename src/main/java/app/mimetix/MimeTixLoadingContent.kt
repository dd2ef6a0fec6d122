/*
 * Sets the status bar to dark content and draws a loading icon pinned to the top centre of
 * whatever area the caller's modifier gives the Box.
 */
package app.mimetix

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.compose.LoadingIcon
import statusbar.AppTheme

/**
 * Loading content shown while the flight guide is being fetched.
 */
@Composable
fun MimeTixLoadingContent(modifier: Modifier = Modifier) {
    AppTheme.rememberStatusBar().setDarkContent(true)

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        LoadingIcon(modifier = Modifier.align(Alignment.TopCenter))
    }
}
