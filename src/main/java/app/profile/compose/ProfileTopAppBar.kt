/*
 * Draws a profile top bar that fades in as the content scrolls. Its alpha is the scroll offset
 * divided by 100dp converted to pixels. The centered title sits on a full-width background, with a
 * 1dp line drawn along its bottom edge.
 */
package app.profile.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTypography

@Composable
fun ProfileTopAppBar(title: String, scrollState: ScrollState) {
    val offset = scrollState.value
    val topBarHeight = with(LocalDensity.current) { 100.dp.toPx() }
    // Fades the bar in as the content scrolls over the first 100dp
    val visibility = (offset / topBarHeight)

    Surface(
        modifier = Modifier
            .alpha(visibility),
        shadowElevation = 2.dp
    ) {
        Text(
            text = title,
            modifier = Modifier
                .background(AppColors.disabled)
                .fillMaxWidth()
                .drawBehind {
                    // drawBehind comes before padding in the chain, so size covers the padded text
                    // and the line sits on the bar's bottom edge.
                    drawLine(
                        color = AppColors.subtle,
                        start = Offset(0f, size.height),
                        end = Offset(size.width, size.height),
                        strokeWidth = 1.dp.toPx()
                    )
                }
                .padding(top = 40.dp, bottom = 16.dp),
            style = AppTypography.displayTextStyle,
            color = AppColors.onSurface,
            textAlign = TextAlign.Center
        )
    }
}
