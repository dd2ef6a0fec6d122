/*
 * Declares a suspending animation controller. animate and snapTo take a Continuation and return
 * Object, and the current-state getters come from LottieAnimatableState. DefaultImpls fills in
 * omitted arguments: a bit mask marks which parameters the caller left out, and each of those is
 * replaced by a current state value or a fixed default before the call goes to the interface
 * method.
 */
package lottie.animation;

import kotlin.coroutines.Continuation;

import lottie.model.Composition;

public interface LottieAnimatable extends LottieAnimatableState {

	Object animate(Composition composition,
	               int initialIteration,
	               int iterations,
	               boolean isPlaying,
	               float speed,
	               LottieClipSpec clipSpec,
	               float initialProgress,
	               boolean nextIterationRestart,
	               RestartMode restartMode,
	               boolean preloadComposition,
	               boolean continueFromPreviousAnimate,
	               Continuation continuation);

	Object snapTo(Composition composition,
	              float progress,
	              int iteration,
	              boolean updateComposition,
	              Continuation continuation);

	abstract class DefaultImpls {
		/**
		 * The mask bits are 2 iteration, 4 iteration count, 8 playing, 0x10 speed, 0x20 clip spec
		 * (set to null), 0x40 iteration delta, 0x80 to 0x400 the trailing flags, and 0x100 sets
		 * the restart mode to Immediately. Bit 1 is not checked, so composition is always passed
		 * as given. Speed and clip spec are settled before bit 0x40 is read, so a computed delta
		 * uses the settled values. For example, mask 0x50 with a current speed of -1 gives a delta
		 * of 1.0.
		 */
		public static Object animate(final LottieAnimatable lottieAnimatable,
		               Composition composition,
		               int iteration,
		               int iterationCount,
		               boolean isPlaying,
		               float speed,
		               LottieClipSpec clipSpec,
		               float iterationDelta,
		               boolean forceClearComposition,
		               RestartMode restartMode,
		               boolean continueFromCurrent,
		               boolean alignIterationOffsetToCompletion,
		               Continuation continuation,
		               int mask,
		               Object marker) {
			// Any non-null marker is rejected; only a null marker is accepted.
			if (marker != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: animate");
			}
			int resolvedIteration = (mask & 2) != 0 ? lottieAnimatable.getIteration() : iteration;
			int resolvedIterationCount = (mask & 4) != 0 ? lottieAnimatable.getIterationCount() : iterationCount;
			boolean resolvedPlaying = (mask & 8) != 0 ? lottieAnimatable.isPlaying() : isPlaying;
			if ((mask & 0x10) != 0) {
				speed = lottieAnimatable.getSpeed();
			}
			if ((mask & 0x20) != 0) {
				// the current clip spec is read, but no clip spec is passed on by default
				lottieAnimatable.getClipSpec();
				clipSpec = null;
			}
			return lottieAnimatable.animate(
				composition,
				resolvedIteration,
				resolvedIterationCount,
				resolvedPlaying,
				speed,
				clipSpec,
				(mask & 0x40) != 0 ? LottieAnimatableKt.iterationDelta(composition, clipSpec, speed) : iterationDelta,
				(mask & 0x80) != 0 ? false : forceClearComposition,
				(mask & 0x100) != 0 ? RestartMode.Immediately : restartMode,
				(mask & 0x200) != 0 ? false : continueFromCurrent,
				(mask & 0x400) != 0 ? false : alignIterationOffsetToCompletion,
				continuation
			);
		}

		/**
		 * The mask bits are 1 composition, 2 progress, 4 iteration, and 8 updateComposition, which
		 * is then computed as whether progress differs from the current progress. Java evaluates
		 * arguments from left to right, so when bits 2 and 8 are both set, progress has already
		 * become the current value and updateComposition is false. With mask 9, composition comes
		 * from the state and progress stays as given.
		 */
		public static Object snapTo(final LottieAnimatable lottieAnimatable,
		              Composition composition,
		              float progress,
		              int iteration,
		              boolean updateComposition,
		              Continuation continuation,
		              int mask,
		              Object marker) {
			if (marker != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: snapTo");
			}
			return lottieAnimatable.snapTo(
				(mask & 1) != 0 ? lottieAnimatable.getComposition() : composition,
				(mask & 2) != 0 ? (progress = lottieAnimatable.getProgress()) : progress,
				(mask & 4) != 0 ? lottieAnimatable.getIteration() : iteration,
				(mask & 8) != 0 ? (progress != lottieAnimatable.getProgress()) : updateComposition,
				continuation
			);
		}
	}
}
