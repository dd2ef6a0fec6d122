/*
 * Chooses when a new animation run starts. Immediately is the mode DefaultImpls.animate uses when
 * restartMode is left out.
 */
package lottie.animation;

public enum RestartMode {
	Immediately,
	OnIterationFinish,
}
