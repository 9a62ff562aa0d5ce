package app.graph.codec;

import java.util.Base64;

/**
 * Writes binary data as Base64 text and reads it back.
 */
public final class ByteCodec {

    private ByteCodec() {
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    /**
     * @throws IllegalArgumentException if the text is not Base64
     */
    public static byte[] decode(String text) {
        return Base64.getDecoder().decode(text);
    }
}
