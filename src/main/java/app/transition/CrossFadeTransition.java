/*
 * Fades a newly loaded drawable in over whatever the target shows now. It wraps the old and new
 * drawables in a TransitionDrawable, starts it, and hands it to the target.
 */
package app.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * A {@link Transition2} that fades between two {@link android.graphics.drawable.Drawable}s.
 *
 */
public class CrossFadeTransition implements Transition2 {
    private final int duration;
    private final boolean crossFade;

    public CrossFadeTransition(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override
    public boolean transition(Object data, TransitionCallback adapter) {
        // data must be a Drawable, or the cast throws.
        return crossFadeDrawable((Drawable)data, adapter);
    }

    public boolean crossFadeDrawable(Drawable drawable, TransitionCallback adapter) {
        Drawable previous = adapter.getCurrentDrawable();
        // When nothing is shown yet, a transparent first layer lets the new drawable fade in from
        // empty.
        if (previous == null) {
            previous = new ColorDrawable(Color.TRANSPARENT);
        }

        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] { previous, drawable });
        // When false, the first layer stays drawn while the second fades in. When true, the first
        // layer also fades out.
        transitionDrawable.setCrossFadeEnabled(crossFade);
        transitionDrawable.startTransition(duration);
        adapter.setDrawable(transitionDrawable);

        // Returns true because the drawable was set here.
        return true;
    }
}
