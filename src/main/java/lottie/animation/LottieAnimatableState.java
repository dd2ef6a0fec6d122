/*
 * A read-only view of an animation's composition, progress, clip spec, iteration, iteration count,
 * speed and playing flag, exposed as Compose State.
 */
package lottie.animation;

import androidx.compose.runtime.State;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.compose.LottieClipSpec;

public interface LottieAnimatableState extends State {

	LottieComposition getComposition();

	float getProgress();

	LottieClipSpec getClipSpec();

	int getIteration();

	int getIterationCount();

	float getSpeed();

	boolean isPlaying();

}
