package app.table;

/**
 * Finds the input editor an element offers at a point of a view.
 */
public interface InputEditorProvider {
}
