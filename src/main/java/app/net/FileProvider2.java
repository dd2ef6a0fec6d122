/*
 * Supplies a File to callers that need a location on disk.
 */
package app.net;

import java.io.File;

public interface FileProvider2 {
    File getFile();
}
