package app.graphml.input;

/**
 * Thrown when a GraphML document holds something that cannot be read into a graph.
 */
public class GraphMLParseException extends Exception {

    public GraphMLParseException(String message) {
        super(message);
    }
}
