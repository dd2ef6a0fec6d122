package app.cache2;

import coil.request.Options;

/**
 * Converts a model into a key string.
 */
public interface KeyGenerator2 {

    /**
     * Builds the key string for a model; the load context is passed through to implementations.
     */
    String generate(Object model, Options loadContext);

}
