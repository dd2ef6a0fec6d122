/*
 * Static helpers for LottieAnimatable. They cover a factory for the implementation, a composable
 * function that remembers one instance, a helper that snaps to an end position, and the
 * iteration-delta rule used for defaulted arguments.
 */
package lottie.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import lottie.model.Composition;

public abstract class LottieAnimatableKt {

	public static final LottieAnimatable createLottieAnimatable() {
		return new LottieAnimatableImpl();
	}

	public static final float iterationDelta(Composition composition, LottieClipSpec clipSpec, float speed) {
		return computeIterationDelta(composition, clipSpec, speed);
	}

	public static final LottieAnimatable rememberLottieAnimatable(Composer composer, int changed) {
		// The two startReplaceableGroup calls must be matched by the two endReplaceableGroup calls
		// in reverse order. Trace events are emitted only while tracing is in progress.
		composer.startReplaceableGroup(2024497114);
		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventStart(2024497114, changed, -1, "com.airbnb.lottie.compose.rememberLottieAnimatable (LottieAnimatable.kt:28)");
		}

		// one animatable is remembered across recompositions
		composer.startReplaceableGroup(-492369756);
		Object remembered = composer.rememberedValue();
		if (remembered == Composer.Companion.getEmpty()) {
			remembered = createLottieAnimatable();
			composer.updateRememberedValue(remembered);
		}

		composer.endReplaceableGroup();
		LottieAnimatable animatable = (LottieAnimatable)remembered;
		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventEnd();
		}

		composer.endReplaceableGroup();
		return animatable;
	}

	/**
	 * Calls snapTo with mask 9, so the composition comes from the state and updateComposition is
	 * computed. The progress is the delta for the current speed, and the iteration is fixed at 1.
	 * It returns the suspension marker when the call suspends, and Unit otherwise.
	 */
	public static final Object snapToEnd(LottieAnimatable animatable, Continuation<? super Unit> continuation) {
		Object composition = animatable.getComposition();
		animatable.getClipSpec();
		Object result = LottieAnimatable.DefaultImpls.snapTo(animatable, null,
			computeIterationDelta(null, null, animatable.getSpeed()), 1, false, continuation, 9, null);
		return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
	}

	/**
	 * The condition reduces to speed < 0, whatever the composition is, and the clip spec is not
	 * used. For example, speed -1.5 gives 1.0, while speed 0 or 2 gives 0.
	 */
	private static final float computeIterationDelta(Composition composition, LottieClipSpec clipSpec, float speed) {
		if (speed < 0.0F && composition == null || composition != null && speed < 0.0F) {
			return 1.0F;
		}

		return (float)0;
	}
}
