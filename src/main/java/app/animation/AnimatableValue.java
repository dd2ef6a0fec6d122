/*
 * Holds one value and returns it for any animation frame. getValueForFrame writes its seven frame
 * arguments into a single reused KeyframeState and passes it to getValue, which here ignores that
 * state and returns the stored value.
 */
package app.animation;

import com.airbnb.lottie.value.LottieValueCallback;

public class AnimatableValue {
    protected Object value;
    /**
     * The same instance is overwritten on every getValueForFrame call, so getValue should not keep
     * the state it receives.
     */
    private final KeyframeState frameInfo = new KeyframeState();
    private LottieValueCallback valueCallback;

    public AnimatableValue(Object value) {
        this.value = value;
    }

    public AnimatableValue() {
        this.value = null;
    }

    public final void setValueCallback(LottieValueCallback valueCallback) {
        this.valueCallback = valueCallback;
    }

    public Object getValue(KeyframeState frameInfo) {
        return value;
    }

    public final Object getValueForFrame(float startFrame, float endFrame, Object startValue,
            Object endValue, float startProgress, float endProgress, float linearProgress) {
        return getValue(frameInfo.setValues(startFrame, endFrame, startValue, endValue,
                startProgress, endProgress, linearProgress));
    }
}
