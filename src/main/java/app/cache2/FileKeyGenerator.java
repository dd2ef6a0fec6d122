/*
 * Builds a cache key from a file's path, and can append its last-modified time so that changing
 * the file gives a new key.
 */
package app.cache2;

import java.io.File;

import coil.request.Options;

/**
 * {@link KeyGenerator2} implementation for local files.
 */
public final class FileKeyGenerator implements KeyGenerator2 {

    private final boolean includeModified;

    public FileKeyGenerator(final boolean includeModified) {
        this.includeModified = includeModified;
    }

    @Override
    public String generate(final Object model, final Options loadContext) {
        // A model that is not a File throws ClassCastException.
        return buildKey((File) model, loadContext);
    }

    public String buildKey(final File file, final Options loadContext) {
        // For example, "/a/b.png" modified at time 1000 gives "/a/b.png:1000".
        return includeModified ? file.getPath() + ":" + file.lastModified() : file.getPath();
    }

}
