/*
 * Builds the app's text styles on two font families, each holding a regular and a bold font
 * resource so that Compose picks the face by FontWeight. Several public names are aliases of one
 * base style, so changing a base style changes all of its aliases. The Material Typography at the
 * end stands apart from these styles.
 */
package app.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import app.resources.R

internal object AppTypography {
    /**
     * A style with FontWeight.Bold resolves to the bold resource here, and one with Normal
     * resolves to the regular one.
     */
    private val primaryFontFamily = FontFamily(
        Font(R.font.big_blue_terminal, FontWeight.Normal),
        Font(R.font.big_blue_terminal_bold, FontWeight.Bold),
    )

    private val secondaryFontFamily = FontFamily(
        Font(R.font.tiny_five, FontWeight.Normal),
        Font(R.font.tiny_five_bold, FontWeight.Bold),
    )

    /**
     * No weight is set here, so text falls back to the regular tiny_five face.
     */
    val captionTextStyle = TextStyle(
        fontSize = 13.sp,
        fontFamily = secondaryFontFamily,
        letterSpacing = 0.2.sp,
        lineHeight = 16.sp
    )

    val bodyTextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = primaryFontFamily,
        letterSpacing = 0.2.sp,
        lineHeight = 24.sp
    )

    val bodyBoldTextStyle = TextStyle(
        fontSize = 30.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = primaryFontFamily,
        lineHeight = 40.sp
    )

    val displayTextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = primaryFontFamily,
        letterSpacing = 0.2.sp,
        lineHeight = 24.sp
    )

    val headlineTextStyle = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = primaryFontFamily,
        lineHeight = 32.sp
    )

    /**
     * Between display and headline: section headlines inside a screen.
     */
    val headline3 = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = primaryFontFamily,
        lineHeight = 28.sp
    )

    // The same styles under the names some screens use.
    val bodyText = bodyTextStyle
    /**
     * These are the same objects as their bases, not copies: bodyBold is the 30.sp bold style.
     */
    val bodyBold = bodyBoldTextStyle
    val itemNameTextStyle = bodyTextStyle
    val titleTextStyle = displayTextStyle

    /**
     * None of the styles above go into this, so MaterialTheme.typography keeps Material's default
     * fonts and sizes.
     */
    val typography = Typography()
}
