/*
 * Supplies the placeholder fade spec for Modifier.placeholder as a spring with default parameters.
 */
package ui.placeholder

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable

internal val PlaceholderFadeSpec : @Composable Transition.Segment<Boolean>.() -> SpringSpec<Float> = {
	spring()
}
