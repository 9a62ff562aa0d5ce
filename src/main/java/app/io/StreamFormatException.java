package app.io;

import java.io.IOException;

/**
 * Thrown when a stream does not hold a state in the form the reader expects.
 */
public class StreamFormatException extends IOException {

    public StreamFormatException() {
        super("Unknown stream format");
    }

    public StreamFormatException(String message) {
        super(message);
    }
}
