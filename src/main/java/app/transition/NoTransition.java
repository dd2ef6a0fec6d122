/*
 * A single shared transition that does nothing, plus a factory that always returns it. transition
 * returns false to report that it did not set the drawable.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

/**
 * A simple {@link Transition2} that does nothing.
 *
 */
public class NoTransition implements Transition2 {
    static final NoTransition instance = new NoTransition();
    private static final TransitionFactory factory = new NoTransitionFactory();

    public static Transition2 getInstance() {
        return instance;
    }

    public static TransitionFactory getFactory() {
        return factory;
    }

    @Override
    public boolean transition(Object current, TransitionCallback adapter) {
        return false;
    }

    public static class NoTransitionFactory implements TransitionFactory {
        @Override
        public Transition2 build(DataSource dataSource, boolean isFirstResource) {
            // Both arguments are ignored, and the same shared instance comes back every time.
            return NoTransition.instance;
        }
    }
}
