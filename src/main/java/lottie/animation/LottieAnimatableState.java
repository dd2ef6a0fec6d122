package lottie.animation;

import androidx.compose.runtime.State;

import lottie.model.Composition;

/**
 * Read side of the animatable; LottieAnimatable adds animate and snapTo.
 */
public interface LottieAnimatableState extends State {

	Composition getComposition();

	float getProgress();

	LottieClipSpec getClipSpec();

	int getIteration();

	int getIterationCount();

	float getSpeed();

	boolean isPlaying();

}
