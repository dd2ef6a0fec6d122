/*
 * Mutable holder for one frame's interpolation inputs: start and end frames, start and end values,
 * start and end progress, and linear progress. setValues overwrites all seven fields at once and
 * returns the same instance, so a caller can fill it and pass it on in one expression, as
 * AnimatableValue.getValueForFrame does.
 */
package app.animation;

public class KeyframeState {
    private float linearProgress;
    private float startFrame, endFrame;
    private Object startValue, endValue;
    private float startProgress, endProgress;

    public float getEndFrame() {
        return endFrame;
    }

    public Object getEndValue() {
        return endValue;
    }

    public float getEndProgress() {
        return endProgress;
    }

    public float getStartProgress() {
        return startProgress;
    }

    public float getLinearProgress() {
        return linearProgress;
    }

    public float getStartFrame() {
        return startFrame;
    }

    public Object getStartValue() {
        return startValue;
    }

    /**
     * No checks or copies are made; the value objects are stored as given.
     */
    public KeyframeState setValues(float startFrame, float endFrame, Object startValue,
            Object endValue, float startProgress, float endProgress, float linearProgress) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startValue = startValue;
        this.endValue = endValue;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
        this.linearProgress = linearProgress;

        return this;
    }
}
