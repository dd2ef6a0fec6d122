package io.linereader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads LF or CRLF terminated lines through one reused byte buffer. Bytes from position up to
 * limit are still unread, and all reads and the close lock on the stream.
 */
class LineReader implements Closeable {
    private byte[] buffer;
    private int position;
    private int limit;
    private final InputStream input;
    private final Charset charset;

    public LineReader(InputStream in, Charset charset) {
        // The default buffer holds 8192 bytes.
        this(in, 8192, charset);
    }

    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw null;
        }
        if (capacity <= 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Only Encodings.DEFAULT_CHARSET is accepted, and any other charset is rejected here.
        if (!charset.equals(Encodings.DEFAULT_CHARSET)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.input = in;
        this.charset = charset;
        this.buffer = new byte[capacity];
    }

    /** Refills the buffer from the underlying stream. */
    private void fill() throws IOException {
        // End of stream surfaces as EOFException rather than a -1 count, and position is reset
        // only after a successful read.
        int byteCount = input.read(buffer, 0, buffer.length);
        if (byteCount == -1) {
            throw new EOFException();
        }
        position = 0;
        limit = byteCount;
    }

    /** Closes the reader by closing the underlying InputStream. */
    @Override
    public void close() throws IOException {
        // Uses the same lock as readLine, so a close cannot null the buffer in the middle of a
        // read. The null check makes a second close do nothing.
        synchronized (input) {
            if (buffer != null) {
                buffer = null;
                input.close();
            }
        }
    }

    /** Returns true if the underlying stream was exhausted while reading a line. */
    public boolean isEof() {
        // limit becomes -1 only just before a refill while a line is being carried over; if that
        // refill throws, limit stays -1.
        return (limit == -1);
    }

    /** Reads the next line. */
    public String readLine() throws IOException {
        synchronized (input) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            // On an empty window this refills, and at end of stream that throws EOFException
            // instead of returning null.
            if (position >= limit) {
                // Read more data.
                fill();
            }
            String result;
            for (int end = position; end != limit; ++end) {
                if (buffer[end] == '\n') {
                    // We found a line that fits in the buffer.
                    int lineEnd = end;
                    // The end != position check keeps a CR before position out of reach. For
                    // example, "ab\r\n" at position 0 gives "ab" and sets position to 4.
                    if (end != position && buffer[end - 1] == '\r') {
                        lineEnd = end - 1;
                    }
                    result = new String(buffer, position, lineEnd - position, charset.name());
                    position = end + 1;
                    return result;
                }
            }
            // The unterminated line may span the buffer boundary,
            // so accumulate the bytes in a line-building stream.
            ByteArrayOutputStream out = new ByteArrayOutputStream(limit - position + 80) {
                @Override
                public String toString() {
                    // Override toString to strip the trailing '\r' on CRLF.
                    int toKeep = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, toKeep, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        // The name comes from a live Charset, so this branch is treated as
                        // unreachable.
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                // Saves the unterminated tail before fill overwrites the buffer from index 0.
                out.write(buffer, position, limit - position);
                // Mark unfilled.
                limit = -1;
                fill();
                // Look for the line terminator in the new chunk.
                for (int end = position; end != limit; ++end) {
                    if (buffer[end] == '\n') {
                        int lineEnd = end;
                        // Write contents up to the terminator
                        if (end != position) {
                            // Nothing is written when the newline is the first byte of the chunk,
                            // so the carried tail alone forms the line.
                            out.write(buffer, position, lineEnd - position);
                        }
                        position = end + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}
