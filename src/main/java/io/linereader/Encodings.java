package io.linereader;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Charsets of the line-based cache journal: it is written in US-ASCII.
 */
final class Encodings {
    static final Charset DEFAULT_CHARSET = StandardCharsets.US_ASCII;

    private Encodings() {
    }
}
