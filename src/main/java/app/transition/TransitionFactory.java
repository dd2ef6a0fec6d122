package app.transition;

import app.cache.DiskCacheStrategy;

/**
 * A factory that produces a {@link Transition2} for a data source.
 */
public interface TransitionFactory {
    /**
     * Returns the transition to play for a resource from the given cache source.
     */
    Transition2 build(final DiskCacheStrategy dataSource, final boolean isFirstResource);
}
