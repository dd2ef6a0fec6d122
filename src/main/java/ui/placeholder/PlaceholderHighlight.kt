package ui.placeholder

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.runtime.Composable

import skeleton.PlaceholderDefaults
import skeleton.SkeletonHighlight
import skeleton.shimmer

/**
 * The highlight colour comes from the surface colour. progressForMaxAlpha is the animation
 * progress at which the shimmer is most opaque.
 */
@Composable
fun SkeletonHighlight.Companion.shimmerHighlight(
    animationSpec: InfiniteRepeatableSpec<Float> = PlaceholderDefaults.shimmerAnimation(),
    progressForMaxAlpha: Float = 0.6f
): SkeletonHighlight =
    SkeletonHighlight.shimmer(
        PlaceholderDefaults.shimmerHighlightColor(),
        animationSpec,
        progressForMaxAlpha
    )
