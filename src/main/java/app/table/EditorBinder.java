package app.table;

/**
 * The editor on whose behalf an edge edit is recorded, such as an input mode that changes an
 * edge while the user drags it.
 */
public interface EditorBinder {
}
