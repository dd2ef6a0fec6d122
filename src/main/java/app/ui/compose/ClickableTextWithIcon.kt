/*
 * Draws a caption with one inline icon and maps taps to character offsets. The Text's layout
 * callback stores the latest layout, and the tap detector reads it back to turn a touch position
 * into an offset.
 */
package app.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTypography

/**
 * Caption text with an icon drawn where [text] appends the inline content [inlineContentId]. A tap
 * anywhere on the text calls [onClick] with the character offset under the finger, so the caller
 * decides which part reacts.
 */
@Composable
fun ClickableTextWithIcon(
    text: AnnotatedString,
    inlineContentId: String,
    @DrawableRes drawableId: Int,
    modifier: Modifier = Modifier,
    onClick: (Int) -> Unit,
) {
    // Null until the first layout pass, so a tap before the text is laid out calls nothing.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    // The placeholder is 16 by 16 sp, so the icon scales with the user's font size, and it is
    // centred on the text line.
    val inlineContent = mapOf(
        inlineContentId to InlineTextContent(
            Placeholder(
                width = 16.sp,
                height = 16.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
            )
        ) {
            Icon(
                painter = painterResource(drawableId),
                contentDescription = null,
                tint = AppColors.selectionHandle,
            )
        }
    )
    Text(
        text = text,
        modifier = modifier.pointerInput(onClick) {
            // pointerInput is keyed on onClick, so a new callback restarts the detector instead of
            // calling an old one. A tap on the icon yields the offset of its placeholder
            // character.
            detectTapGestures { position ->
                layoutResult.value?.let { onClick(it.getOffsetForPosition(position)) }
            }
        },
        color = AppColors.onSurface,
        style = AppTypography.captionTextStyle,
        inlineContent = inlineContent,
        onTextLayout = { layoutResult.value = it },
    )
}
