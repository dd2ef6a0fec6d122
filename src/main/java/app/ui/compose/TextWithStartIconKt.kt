/*
 * Draws a caption-styled line of text led by an icon that sits inside the text flow, so it aligns
 * and wraps with the text rather than being a separate layout child. The icon is registered in the
 * inlineContent map under a key, and the annotated string names that key where the icon belongs.
 * Text then reserves a placeholder of iconSize by iconSize at that spot and composes the Icon into
 * it.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import app.theme.AppTypography

@Composable
fun TextWithStartIcon(
    modifier: Modifier = Modifier,
    text: String,
    iconResId: Int,
    iconSize: TextUnit,
) {
    // This key must match exactly in the inlineContent map and in appendInlineContent, and it only
    // has to be unique within this one Text.
    val iconId = "icon_id"
    val style = AppTypography.captionTextStyle

    Text(
        modifier = modifier,
        inlineContent =
            mapOf(
                Pair(
                    iconId,
                    InlineTextContent(
                        Placeholder(
                            iconSize,
                            iconSize,
                            PlaceholderVerticalAlign.TextCenter,
                        ),
                    ) {
                        // fillMaxSize makes the icon fill the placeholder, so iconSize alone sets
                        // its size. A null contentDescription leaves the icon as decoration with
                        // no spoken label.
                        Icon(
                            painter = painterResource(iconResId),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                        )
                    },
                ),
            ),
        text =
            buildAnnotatedString {
                // The icon is rendered through the inline content placeholder, followed by the text
                withStyle(style = ParagraphStyle(lineHeight = style.lineHeight)) {
                    // The caption's font size, family and letter spacing are repeated here as a
                    // span so that both the icon placeholder and the text sit under the same
                    // metrics. The enclosing ParagraphStyle keeps the caption line height for the
                    // whole paragraph.
                    withStyle(
                        style =
                            SpanStyle(
                                fontSize = style.fontSize,
                                fontFamily = style.fontFamily,
                                letterSpacing = style.letterSpacing,
                            ),
                    ) {
                        appendInlineContent(iconId)
                        // The single space keeps the text from touching the icon.
                        append(" ")
                        append(text)
                    }
                }
            },
        style = style,
    )
}
