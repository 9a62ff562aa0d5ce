package app.input;

/**
 * Something that moves with a view's viewport; a viewport listener is one.
 */
public interface Mover {
}
