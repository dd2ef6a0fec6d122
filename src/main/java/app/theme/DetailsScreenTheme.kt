/*
 * Applies AppTheme with the app colors, but with the disabled grey as background.
 */
package app.theme

import androidx.compose.runtime.Composable

@Composable
internal fun DetailsScreenTheme(content: @Composable () -> Unit) {
    AppTheme(
        colorScheme = AppColors.colorScheme.copy(
            background = AppColors.disabled
        ),
        content = content
    )
}
