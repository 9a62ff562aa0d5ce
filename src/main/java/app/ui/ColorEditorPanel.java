package app.ui;

import app.format.FormatFactory;

import java.lang.ref.WeakReference;

import javax.swing.AbstractCellEditor;
import javax.swing.table.TableCellEditor;

/**
 * Base of the property table's cell editors that edit an item row's value in a text field: it
 * keeps the table being edited (weakly), the row and the value being edited, shows values as
 * text and checks text against the type of the row's item.
 */
abstract class ColorEditorPanel extends AbstractCellEditor implements TableCellEditor, ItemRenderer {
    WeakReference tableRef;
    ItemEditor itemEditor;
    Object editedValue;

    ColorEditorPanel(ComponentFactory factory) {
    }

    /** Returns the text of the value. */
    String toText(Object value) {
        return FormatFactory.defaultFormat().format(value, value != null ? value.getClass() : Object.class);
    }

    /** Returns whether the text stands for a value of the row's item. */
    boolean isValid(String text) {
        try {
            ItemTableModel.toValue(itemEditor.getOptionItem(), text);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Ends the edit; the table then takes the editor's value. */
    boolean finishEditing() {
        fireEditingStopped();
        return true;
    }

    void setValue(Object value) {
        editedValue = value;
    }

    /** Gives the editor the row to edit, whose value becomes the edited value. */
    public void setItemEditor(ItemEditor editor) {
        itemEditor = editor;
        editedValue = editor.getValue();
    }

    /** Same as {@link #setItemEditor(ItemEditor)}. */
    public void setModel(ItemEditor editor) {
        setItemEditor(editor);
    }

    /** Ends the edit if the edited text is valid. */
    void commit() {
        stopCellEditing();
    }
}
