package app.transition;

import android.graphics.drawable.Drawable;

/**
 * A transition applied to a newly loaded resource.
 */
public interface Transition2 {

    /**
     * Starts the transition to the given resource.
     *
     * @return whether the transition set the drawable itself
     */
    boolean transition(Object current, TransitionCallback adapter);

    /**
     * Access to the drawable shown by the target.
     */
    interface TransitionCallback {
        /**
         * Replaces the drawable shown by the target.
         */
        void setDrawable(Drawable drawable);

        /**
         * May return null when nothing is shown yet.
         */
        Drawable getCurrentDrawable();
    }
}
