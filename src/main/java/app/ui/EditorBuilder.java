package app.ui;

/**
 * Builds the panel that edits all option items of a context.
 */
public interface EditorBuilder {
}
