package app.ui;

/**
 * Ends the edit of a string cell when Enter is pressed in its text field: it commits the cell
 * editor as an {@link ActionDelegate} does.
 */
final class StringEditorFieldListener extends ActionDelegate {

    StringEditorFieldListener(StringCellEditor editor, ComponentFactory factory) {
        super(editor);
    }
}
