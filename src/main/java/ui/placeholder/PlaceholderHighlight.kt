/*
 * Builds an accompanist shimmer highlight tinted with shimmerHighlightColor.
 */
package ui.placeholder

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.runtime.Composable

import com.google.accompanist.placeholder.PlaceholderDefaults
import com.google.accompanist.placeholder.PlaceholderHighlight as SkeletonHighlight
import com.google.accompanist.placeholder.shimmer

/**
 * The defaults are accompanist's shimmerAnimationSpec and a progressForMaxAlpha of 0.6. The tint
 * is always the surface colour at 75% alpha, because no background or alpha is passed on.
 */
@Composable
fun SkeletonHighlight.Companion.shimmerHighlight(
    animationSpec: InfiniteRepeatableSpec<Float> = PlaceholderDefaults.shimmerAnimationSpec,
    progressForMaxAlpha: Float = 0.6f
): SkeletonHighlight =
    SkeletonHighlight.shimmer(
        PlaceholderDefaults.shimmerHighlightColor(),
        animationSpec,
        progressForMaxAlpha
    )
