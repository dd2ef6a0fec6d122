/*
 * Describes a closable response: success flag, body stream, error text and content type.
 */
package app.net;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface Response2 extends Closeable {
    boolean isSuccessful();

    InputStream getStream() throws IOException;

    String getErrorMessage();

    String getContentType();
}
