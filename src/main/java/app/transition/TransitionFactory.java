package app.transition;

import com.bumptech.glide.load.DataSource;

/**
 * A factory that produces a {@link Transition2} for a data source.
 */
public interface TransitionFactory {
    /**
     * Returns the transition to play for a resource from the given cache source.
     */
    Transition2 build(final DataSource dataSource, final boolean isFirstResource);
}
