/*
 * Renders the app's primary action button in one of three states. When enabled it is clickable;
 * when disabled it is greyed out. When loading it cannot be clicked but keeps its enabled colors
 * and shows a loading label followed by three dots that fade in over time. PrimaryButton picks its
 * colors and content from SubmitButtonState, and PrimaryButtonWithEnabledFlag maps a Boolean onto
 * that state. In the loading state, loadingText returns an annotated string with three inline
 * placeholders plus a map whose keys match them, and one looping clock drives the alpha of every
 * dot.
 */
package app.ui.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTypography

/**
 * Only ENABLED makes the button clickable. LOADING and DISABLED both pass enabled = false, and
 * only the color choice tells them apart. While loading, both text and icon are ignored, and icon
 * is a drawable resource id.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    enableState: SubmitButtonState,
    icon: Int? = null,
    onClick: () -> Unit,
) {
    // Every instance gets the same test tag, so two of these buttons on one screen share it.
    Button(
        modifier = modifier.testTag("SubmitButton"),
        onClick = onClick,
        enabled = enableState == SubmitButtonState.ENABLED,
        shape = MaterialTheme.shapes.small,
        colors = if (enableState == SubmitButtonState.LOADING) {
            defaultLoadingButtonColors()
        } else {
            defaultButtonColors()
        },
        contentPadding = PaddingValues(16.dp),
    ) {
        if (enableState == SubmitButtonState.LOADING) {
            // Both parts are rebuilt on each recomposition. The ids appended inside content must
            // equal the keys of map for the dots to be drawn.
            val (content, map) = loadingText()

            Text(
                text = content,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                inlineContent = map,
                style = AppTypography.displayTextStyle
            )
        } else {
            if (icon != null) {
                // Button content is a row, so these two equally weighted spacers split the
                // leftover width and keep the icon and label centered as a group.
                Spacer(modifier = Modifier.weight(1f))
                Icon(painter = painterResource(id = icon), contentDescription = null)
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = text,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = AppTypography.displayTextStyle
                )
                Spacer(modifier = Modifier.weight(1f))
            } else {
                Text(
                    text = text,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = AppTypography.displayTextStyle
                )
            }
        }
    }
}

@Composable
fun PrimaryButtonWithEnabledFlag(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Never yields LOADING and never passes an icon, so this wrapper shows a text-only button.
    val enableState = if (enabled) SubmitButtonState.ENABLED else SubmitButtonState.DISABLED
    PrimaryButton(
        modifier = modifier,
        text = text,
        enableState = enableState,
        onClick = onClick,
    )
}

@Composable
private fun loadingText(): Pair<AnnotatedString, Map<String, InlineTextContent>> {
    val infiniteTransition = rememberInfiniteTransition(label = "LoadingTextInfiniteTransition")

    val animationDuration = 1500

    // Runs from 0 to 1500 linearly over 1500 ms, then jumps back to 0, so the value roughly equals
    // the milliseconds elapsed in the current cycle.
    val loadingTime by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = animationDuration.toFloat(),
        animationSpec = infiniteRepeatable(
            tween(
                durationMillis = animationDuration,
                easing = LinearEasing,
            ),
            repeatMode = RepeatMode.Restart,
        ),
        label = "LoadingTextTime",
    )

    // Shared by all three dots, so each fade in or out takes 200 ms.
    val animationSpec: TweenSpec<Float> = tween(
        durationMillis = 200,
        delayMillis = 0,
        easing = LinearEasing
    )

    val loadingText = stringResource(ResourceIds.loadingText)

    // The dots fade in one after another within each animation cycle
    val firstDotAlpha by animateFloatAsState(
        targetValue = if (loadingTime < 200f) 0f else 1f,
        animationSpec = animationSpec,
        label = "FirstDotAlpha",
    )

    // The thresholds 200, 500 and 800 start the dots 300 ms apart. For example, at loadingTime 600
    // the first two targets are 1 and the third is 0.
    val secondDotAlpha by animateFloatAsState(
        targetValue = if (loadingTime < 500f) 0f else 1f,
        animationSpec = animationSpec,
        label = "SecondDotAlpha",
    )

    // All three dots are visible from 800 to 1500. When the clock wraps to 0, every target drops
    // to 0 and the dots fade out together over 200 ms.
    val thirdDotAlpha by animateFloatAsState(
        targetValue = if (loadingTime < 800f) 0f else 1f,
        animationSpec = animationSpec,
        label = "ThirdDotAlpha",
    )

    val text = buildAnnotatedString {
        withStyle(
            ParagraphStyle(
                lineHeight = AppTypography.displayTextStyle.lineHeight,
            )
        ) {
            // Font size, family and letter spacing come from displayTextStyle, the same style the
            // Text applies, so the label inside the string keeps those metrics.
            withStyle(
                SpanStyle(
                    fontSize = AppTypography.displayTextStyle.fontSize,
                    fontFamily = AppTypography.displayTextStyle.fontFamily,
                    letterSpacing = AppTypography.displayTextStyle.letterSpacing,
                )
            ) {
                append(loadingText)
                append(" ")
                // Single spaces separate the label from the dots and the dots from each other.
                // Each id appended here is a key in map below.
                appendInlineContent("first_dot")
                append(" ")
                appendInlineContent("second_dot")
                append(" ")
                appendInlineContent("third_dot")
            }
        }
    }

    // Each entry is a 2 by 2 sp placeholder aligned above the baseline. Its Spacer fills the
    // placeholder and paints LocalContentColor at that dot's current alpha, which is white in the
    // loading button because its disabled content color is white.
    val map = mapOf(
        "first_dot" to InlineTextContent(
            Placeholder(
                width = 2.sp,
                height = 2.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.AboveBaseline,
            )
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        LocalContentColor.current.copy(alpha = firstDotAlpha)
                    )
            )
        },
        "second_dot" to InlineTextContent(
            Placeholder(
                width = 2.sp,
                height = 2.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.AboveBaseline,
            )
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        LocalContentColor.current.copy(alpha = secondDotAlpha)
                    )
            )
        },
        "third_dot" to InlineTextContent(
            Placeholder(
                width = 2.sp,
                height = 2.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.AboveBaseline,
            )
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        LocalContentColor.current.copy(alpha = thirdDotAlpha)
                    )
            )
        },
    )
    return text to map
}

@Composable
private fun defaultButtonColors(): ButtonColors {
    // Used for ENABLED and DISABLED. The disabled state gets the inactive container and overscroll
    // content colors.
    return ButtonDefaults.buttonColors(
        containerColor = AppColors.primary,
        contentColor = Color.White,
        disabledContainerColor = AppColors.inactive,
        disabledContentColor = AppColors.overscroll
    )
}

@Composable
private fun defaultLoadingButtonColors(): ButtonColors {
    // The disabled colors mirror the enabled ones because PrimaryButton always passes enabled =
    // false while loading.
    return ButtonDefaults.buttonColors(
        containerColor = AppColors.primary,
        contentColor = Color.White,
        disabledContainerColor = AppColors.primary,
        disabledContentColor = Color.White,
    )
}
