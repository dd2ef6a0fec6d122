package app.cache2;

import app.load.LoadContext;

/**
 * Converts a model into a key string.
 */
public interface KeyGenerator2 {

    /**
     * Builds the key string for a model; the load context is passed through to implementations.
     */
    String generate(Object model, LoadContext loadContext);

}
