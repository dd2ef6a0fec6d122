/*
 * A marker type: a Compose State that adds no members of its own.
 */
package lottie.animation;

import androidx.compose.runtime.State;

public interface AnimatableValue extends State {
}
