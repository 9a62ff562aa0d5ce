package app.input;

/**
 * Something that takes input for a view; a viewport listener is one.
 */
public interface InputHandler {
}
