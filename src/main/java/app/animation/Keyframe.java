package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

/**
 * Provides a keyframe definition for property animation between two values under
 * certain timing.
 */
public class Keyframe {

    private final LottieComposition composition;

    /**
     * These values mark an unset cache. Each getter compares against the same literal, so the
     * literals must stay in step.
     */
    private float startValueFloat = -3987645.8F;
    private float endValueFloat = -3987645.8F;
    private int startValueInt = 784923401;
    private int endValueInt = 784923401;
    /**
     * Float.MIN_VALUE marks progress that has not been computed yet; the progress getters fill it
     * in on first use.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    public final Object startValue;
    /**
     * endValue and endFrame are not final, unlike the start fields, so they may be assigned after
     * construction.
     */
    public Object endValue;
    public final float startFrame;
    public Float endFrame;
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    public PointF pathStart = null;
    public PointF pathEnd = null;

    /**
     * Keyframe with one interpolator for the whole value; the x and y interpolators stay null.
     */
    public Keyframe(final LottieComposition composition, final Object startValue, final Object endValue,
            final Interpolator interpolator, final float startFrame, final Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;

        xInterpolator = null;
        yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Keyframe with separate x and y interpolators; the single interpolator stays null.
     */
    public Keyframe(final LottieComposition composition, final Object startValue, final Object endValue,
            final Interpolator xInterpolator, final Interpolator yInterpolator,
            final float startFrame, final Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;

        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    protected Keyframe(final LottieComposition composition, final Object startValue, final Object endValue,
            final Interpolator interpolator, final Interpolator xInterpolator,
            final Interpolator yInterpolator, final float startFrame, final Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;

        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Constant keyframe: no composition, the end equals the start, and the frame range is as wide
     * as a float allows. Progress therefore spans 0 to 1.
     */
    public Keyframe(final Object startValue) {
        composition = null;

        this.startValue = startValue;
        endValue = startValue;
        interpolator = null;
        xInterpolator = null;
        yInterpolator = null;
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
    }

    private Keyframe(final Object startValue, final Object endValue) {
        composition = null;
        this.startValue = startValue;
        this.endValue = endValue;
        interpolator = null;
        xInterpolator = null;
        yInterpolator = null;
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
    }

    /**
     * Half-open range [start, end). With no composition this is 0 to 1, so a progress of exactly 1
     * is not contained.
     */
    public boolean containsProgress(final float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    /**
     * The result has no composition or interpolators, so it is static and covers progress 0 to 1.
     */
    public Keyframe create(final Object startValue, final Object endValue) {
        return new Keyframe(startValue, endValue);
    }

    /**
     * Returns the progress into the animation (from 0-1) that this keyframe ends at
     */
    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        } else if (endProgress == Float.MIN_VALUE) {
            // A null endFrame makes this keyframe run to the end of the animation.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                final float startProgress = getStartProgress();
                // Example: composition start 0, duration 100, startFrame 10, endFrame 30. Start
                // progress is 0.1, this is 0.2, and end progress is 0.3.
                final float frameDuration = (endFrame - startFrame) / composition.getDurationFrames();
                endProgress = (startProgress + frameDuration);
            }
        }
        return endProgress;
    }

    /**
     * Returns the float value of {@code endValue} object<br>
     * Performance-efficient alternative of {@code (Float)endValue} as it caches the result of the
     * first call for later access.
     */
    public float getEndValueFloat() {
        if (endValueFloat == -3987645.8F) {
            // Throws ClassCastException if endValue is not a Float, and NullPointerException if it
            // is null.
            endValueFloat = (Float) endValue;
        }
        return endValueFloat;
    }

    /**
     * Returns the int value of {@code endValue} object<br>
     * Performance-efficient alternative of {@code (Integer)endValue} as it caches the result of
     * the first call for later access.
     */
    public int getEndValueInt() {
        if (endValueInt == 784923401) {
            endValueInt = (Integer) endValue;
        }
        return endValueInt;
    }

    /**
     * Returns the progress into the animation (from 0-1) that this keyframe begins at
     */
    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        } else if (startProgress == Float.MIN_VALUE) {
            // Example: startFrame 40, composition start frame 20, duration 80 gives (40 - 20) / 80
            // = 0.25.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    /**
     * Returns the float value of {@code startValue} object<br>
     * Performance-efficient alternative of {@code (Float)startValue} as it caches the result of
     * the first call for later access.
     */
    public float getStartValueFloat() {
        if (startValueFloat == -3987645.8F) {
            startValueFloat = (Float) startValue;
        }
        return startValueFloat;
    }

    /**
     * Returns the int value of {@code startValue} object<br>
     * Performance-efficient alternative of {@code (Integer)startValue} as it caches the result of
     * the first call for later access.
     */
    public int getStartValueInt() {
        if (startValueInt == 784923401) {
            startValueInt = (Integer) startValue;
        }
        return startValueInt;
    }

    /**
     * A keyframe is static when none of its three interpolators is set.
     */
    public boolean isStatic() {
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame="
                + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }
}
