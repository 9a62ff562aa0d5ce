package app.graphml.output;

/**
 * Thrown when a graph cannot be written as GraphML, also when the underlying output fails.
 */
public class GraphMLWriteException extends RuntimeException {

    public GraphMLWriteException(String message, Throwable cause) {
        super(message, cause);
    }
}
