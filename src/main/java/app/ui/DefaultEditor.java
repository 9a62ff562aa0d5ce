package app.ui;

/**
 * Editor for items of a type no other editor handles: a text field that shows and reads the value
 * through the item's format, or the default one.
 */
class DefaultEditor extends TextFieldEditor {

    /** The factory is the one that chose this editor; the editor needs nothing from it. */
    DefaultEditor(EditorFactory factory, OptionItem item) {
        super(item, null);
    }
}
