package app.theme

import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Shared palette. Values not passed to colorScheme are read directly by callers.
 */
internal object AppColors {
    val lightBackground = Color(0xFFFDF3F8)
    val selectionHandle = Color(0xFFD41370)

    val primary = Color(0xFFAF1E65)
    val primaryVariant = Color(0xFF891B55)
    val secondary = Color(0xFFE6F5F9)
    val onPrimary = Color(0xFF009DC4)
    val surfaceVariant = Color(0xFFE4F2ED)
    val success = Color(0xFF00875A)

    // here just for the error color in MaterialTheme
    val tertiary = Color(0xFFBF0000)

    val surface = Color(0xFFF7E4E4)

    val background = Color(0xFFF7E8E2)
    val outline = Color(0xFFD04A00)
    val white = Color(0xFFFFFFFF)

    /**
     * Alpha 0x66 is 102/255, about 40% opacity.
     */
    val translucentWhite = Color(0x66FFFFFF)

    val divider = Color(0xCCFFFFFF)

    val disabled = Color(0xFFF8F9FA)
    val inactive = Color(0xFFF1F3F5)
    val subtle = Color(0xFFCED4DA)
    val overscroll = Color(0xFF646C74)
    val onSurface = Color(0xFF212529)

    // Text and icons that stand back from the main text: the grey of overscroll and the dark of
    // onSurface.
    val secondaryText = Color(0xFF646C74)
    val menuIconTint = Color(0xFF212529)

    // Caption text on the boarding pass: a darker, muted primary that stays readable on white.
    val primaryFixedDim = Color(0xFF9C4F76)

    // Pager dots: the current page in primary, the others in the subtle grey.
    val pagerIndicatorActive = Color(0xFFAF1E65)
    val pagerIndicatorInactive = Color(0xFFCED4DA)

    // Fill of an empty image slot, the light grey of inactive.
    val placeholderBackground = Color(0xFFF1F3F5)

    /**
     * Only these roles are set; every other role keeps the lightColorScheme default. The error
     * role takes tertiary, and secondary takes onPrimary.
     */
    val colorScheme = lightColorScheme(
        primary = primary,
        secondary = onPrimary,
        onSecondary = onSurface,
        background = Color.White,
        onBackground = onSurface,
        onSurface = onSurface,
        error = tertiary,
    )

    /**
     * Black at 44% opacity.
     */
    val scrim = Color.Black.copy(alpha = 0.44f)
}
