/*
 * Wraps the accompanist placeholder modifier with theme-based defaults. placeholderColor blends a
 * faint content colour over the surface. Modifier.placeholder fills an unset colour and shape from
 * MaterialTheme before delegating. shimmerHighlightColor yields a translucent surface colour for
 * shimmer.
 */
package ui.placeholder

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver

import com.google.accompanist.placeholder.PlaceholderDefaults
import com.google.accompanist.placeholder.PlaceholderHighlight as SkeletonHighlight
import com.google.accompanist.placeholder.placeholder

/**
 * Placeholder [Color]: [placeholderContentColor] with [alpha], composited over [background].
 *
 * @param background Background [Color], defaulted from [MaterialTheme.colors.surface].
 *
 * @param placeholderContentColor [Color] for placeholder, defaulted to [contentColorFor] [background].
 *
 * @param alpha Alpha applied to [placeholderContentColor], defaulted to 10%.
 */
@Composable
fun PlaceholderDefaults.placeholderColor(background: Color = MaterialTheme.colors.surface,
						 placeholderContentColor: Color = contentColorFor(background),
						 alpha : Float = 0.1f
): Color {
	// With the defaults, black content at 10% over a white surface gives 0.1·0 + 0.9·1 = 0.9 per
	// channel, a light grey.
	return placeholderContentColor.copy(alpha = alpha).compositeOver(background)
}

/**
 * Wrapped in composed because the fallbacks, Color.Unspecified mapping to placeholderColor() and a
 * null shape mapping to MaterialTheme.shapes.small, read the theme, which works only during
 * composition.
 */
fun Modifier.placeholder(
	placeholderVisible: Boolean,
	placeHolderColor: Color = Color.Unspecified,
	placeHolderShape: Shape? = null,
	highlight: SkeletonHighlight? = null,
	placeholderFadeTransitionSpec: @Composable Transition.Segment<Boolean>.() -> SpringSpec<Float> = PlaceholderFadeSpec,
	contentFadeTransitionSpec: @Composable Transition.Segment<Boolean>.() -> SpringSpec<Float> = ContentFadeSpec,
): Modifier = composed {
	val effectiveColor =
		if (placeHolderColor != Color.Unspecified) placeHolderColor else PlaceholderDefaults.placeholderColor()
	
	// The named argument visible matches only accompanist's overload, so this call delegates there
	// rather than recursing into this function.
	Modifier.placeholder(
		visible = placeholderVisible,
		color = effectiveColor,
		shape = placeHolderShape ?: MaterialTheme.shapes.small,
		highlight = highlight,
		placeholderFadeTransitionSpec = placeholderFadeTransitionSpec,
		contentFadeTransitionSpec = contentFadeTransitionSpec,
	)
}


@Composable
fun PlaceholderDefaults.shimmerHighlightColor(background: Color = MaterialTheme.colors.surface, alpha: Float = 0.75f): Color {
	// Only the alpha changes, with no compositing, so the default gives the surface colour at 75%
	// opacity.
	return background.copy(alpha = alpha)
}
