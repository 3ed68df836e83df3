/*
 * Static-only utility; decode ignores its key argument, so the same bytes give the same text
 * whatever key is passed.
 */
package strings;

import java.nio.charset.StandardCharsets;

/**
 * Turns the program's hidden string bytes into text. It decodes nothing: the bytes are read as UTF-8, unchanged.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, String key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
