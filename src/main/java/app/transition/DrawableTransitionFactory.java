/*
 * Returns no transition for images from the memory cache, so they appear at once, and a cross-fade
 * for images from any other source. The CrossFadeTransition is created on first use and then
 * reused. Reuse works because it holds only its final duration and flag.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

/**
 * A transition factory for transitions between Drawables that creates a {@link
 * CrossFadeTransition}.
 *
 */
public class DrawableTransitionFactory implements TransitionFactory {
    private final int duration;
    private final boolean crossFade;
    private CrossFadeTransition cachedTransition;

    protected DrawableTransitionFactory(final int duration, final boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    private Transition2 createTransition() {
        if (cachedTransition == null) {
            cachedTransition = new CrossFadeTransition(duration, crossFade);
        }

        return cachedTransition;
    }

    @Override
    public Transition2 build(DataSource dataSource, boolean isFirstResource) {
        // isFirstResource is not used.
        return dataSource == DataSource.MEMORY_CACHE
                ? NoTransition.getInstance()
                : createTransition();
    }

    public static class Builder {
        private final int duration;
        /**
         * Nothing in the Builder assigns this field, so build passes its default of false.
         */
        private boolean crossFade;

        public Builder() {
            // The default duration is 300 ms.
            this(300);
        }

        public Builder(int duration) {
            this.duration = duration;
        }

        public DrawableTransitionFactory build() {
            return new DrawableTransitionFactory(duration, crossFade);
        }
    }
}
