/*
 * Wraps content in MaterialTheme with the given color scheme, typography and shapes, then sets the
 * overscroll glow and text selection colors for everything inside. Callers such as
 * DetailsScreenTheme change one argument and keep the other defaults.
 */
package app.theme

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.OverscrollConfiguration
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun AppTheme(
    colorScheme: ColorScheme = AppColors.colorScheme,
    typography: Typography = AppTypography.typography,
    shapes: Shapes = AppShapes.shapes,
    content: @Composable () -> Unit,
) {
    // The highlight is the handle color at 40% alpha, so selected text shows through in the same
    // hue as the handles.
    val selectionColors = TextSelectionColors(
        handleColor = AppColors.selectionHandle,
        backgroundColor = AppColors.selectionHandle.copy(alpha = 0.4f)
    )

    MaterialTheme(
        colorScheme = colorScheme,
        typography = typography,
        shapes = shapes,
    ) {
        // This provider sits inside MaterialTheme so that its values are the innermost ones and
        // win over any MaterialTheme sets for the same locals.
        CompositionLocalProvider(
            LocalOverscrollConfiguration provides OverscrollConfiguration(glowColor = AppColors.primary),
            LocalTextSelectionColors provides selectionColors,
            content = { content() }
        )
    }
}
