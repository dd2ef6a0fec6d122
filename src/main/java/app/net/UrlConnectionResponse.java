/*
 * Adapts an HttpURLConnection to Response2. Success means a 2xx status. The error message combines
 * the URL, the status code and the server's error body. Closing the response disconnects the
 * connection.
 */
package app.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import logging.LogUtil;

public class UrlConnectionResponse implements Response2 {

    private final HttpURLConnection connection;

    public UrlConnectionResponse(HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public boolean isSuccessful() {
        boolean success = false;
        try {
            // Integer division groups status codes by class: 204/100 is 2 and counts as success,
            // while 304/100 is 3 and does not. An I/O error while reading the code leaves success
            // false.
            int statusClass = connection.getResponseCode() / 100;
            if (statusClass == 2)
                success = true;
        } catch (IOException error) {
        }
        return success;
    }

    /**
     * Returns an empty string when the connection has no error stream. Otherwise it reads line by
     * line and appends a newline after each line, so the text always ends with one. The reader is
     * closed in finally, and any error from closing it is ignored.
     */
    private String readErrorBody(HttpURLConnection connection) throws IOException {
        InputStream stream = connection.getErrorStream();
        if (stream == null)
            return "";
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder content = new StringBuilder();
        try {
            while (true) {
                String line = reader.readLine();
                if (line == null)
                    break;

                content.append(line);
                content.append('\n');
            }
        } finally {
            try {
                reader.close();
            } catch (Exception e) {

            }
        }
        return content.toString();
    }

    @Override
    public InputStream getStream() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public String getErrorMessage() {
        try {
            // A successful response yields null rather than an empty message.
            if (isSuccessful())
                return null;
            else
                return "Unable to fetch " + connection.getURL() + ". " + "Failed with " + connection.getResponseCode() + "\n" +
                        readErrorBody(connection);
        } catch (IOException error) {
            LogUtil.log("get error failed ", error);
            // If reading the status or the error body fails, the exception's own message is
            // returned instead, and that message may be null.
            return error.getMessage();
        }
    }

    @Override
    public String getContentType() {
        return connection.getContentType();
    }

    @Override
    public void close() {
        connection.disconnect();

    }
}
