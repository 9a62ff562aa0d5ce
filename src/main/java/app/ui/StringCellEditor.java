/*
 * Table cell editor for text values that returns one of three components: a label for non-String
 * values, a label plus a separate editor started later for text containing a newline, and a text
 * field with a button otherwise. The multiLine flag set in getTableCellEditorComponent decides
 * whether stopCellEditing and getCellEditorValue use editedValue or the text field's contents.
 * setItemEditor must be called before a cell is edited, because most methods read itemEditor
 * without a null check.
 */
package app.ui;

import app.table.BitVector;

import java.awt.Component;
import java.lang.ref.WeakReference;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

class StringCellEditor extends ColorEditorPanel {
    private JLabel label;
    private TextFieldWithButton panel;
    private boolean multiLine;
    private final ComponentFactory factory;
    private static final long keySeed = BitVector.create(-352765437985653243L, -7584996915837434234L, null).derive(58120539837897L);

    public StringCellEditor(final ComponentFactory factory1) {
        super(factory1);

        factory = factory1;
        multiLine = false;

        panel = new TextFieldWithButton();
        label = new BeanLabel();

        panel.getButton().addActionListener(new StringEditorButtonListener(this));
        panel.getTextField().addActionListener(new StringEditorFieldListener(this, factory1));
    }

    public Component getTableCellEditorComponent(final JTable table,
        final Object value, final boolean selected, final int row,
        final int column) {
        tableRef = new WeakReference(table);

        // Reset on every call so a previous multi-line cell does not make this one return
        // editedValue.
        multiLine = false;

        // Non-String values are only displayed, e.g. an Integer 5 shows as its text in the label,
        // and multiLine stays false.
        if (!(value instanceof String) && value != null) {
            label.setText(toText(value));
            ComponentFactory.applyFont
                (itemEditor, label, table.getFont());
            label.setBackground(table.getBackground());

            table.repaint(table.getCellRect(row, column, false));

            return label;
        }

        // A selected null entry shows as empty text instead of the value.
        final String text = itemEditor.isNullSelected() ? "" : 
                toText(value);

        // multi-line text is shown in a label and edited separately
        if (isMultiLine(value)) {
            ComponentFactory.applyFont
                (itemEditor, label, table.getFont());
            label.setBackground(table.getBackground());

            table.repaint(table.getCellRect(row, column, false));

            label.setText(text);
            multiLine = true;

            // The separate editor is started after the current event has been handled, once this
            // label has been returned to the table.
            SwingUtilities.invokeLater(new StringEditorLauncher(this));
            return label;
        }
        panel.getTextField().setText(text);

        if (shouldSelectText() && panel.getTextField().isEditable()) {
            panel.getTextField().selectAll();
        }
        ComponentFactory.applyFont
            (itemEditor, panel.getTextField(), table.getFont());
        panel.getTextField().setBackground(table.getBackground());

        table.repaint(table.getCellRect(row, column, false));

        return panel;
    }

    private boolean isMultiLine(Object value) {
        // Example: "a\nb" is multi-line, while "ab" and null are not; a carriage return alone does
        // not count.
        if (value != null && value instanceof String) {
            String theString = (String)value;
            int newline = theString.indexOf('\n');

            return newline >= 0;
        }
        return false;
    }

    void setValue(final Object o1) {
        super.setValue(o1);
        panel.getTextField().setText(toText(o1));
    }

    public boolean stopCellEditing() {
        // editedValue is written to the item editor before the field is read; single-line text
        // that fails isValid returns false and editing continues.
        itemEditor.setValue(editedValue);

        if (!multiLine) {
            final String value = panel.getTextField().getText();

            if (!isValid(value)) {
                return false;
            }

            editedValue = value;
            if (OptionItem.flag) return false;
        }
        return finishEditing();
    }

    public void setItemEditor(ItemEditor editor) {
        super.setItemEditor(editor);

        // A selected null entry starts editing from an empty string.
        if (editor.isNullSelected()) {
            editedValue = "";
        }
    }

    public Object getCellEditorValue() {
        // Multi-line text comes from editedValue, filled by the separate editor, not from the
        // hidden text field.
        if (multiLine) {
            return editedValue;
        }
        return panel.getTextField().getText();
    }

    /**
     * True only when the option item's selectTextOnFocusGained attribute is Boolean.TRUE; a null
     * option item gives false.
     */
    private boolean shouldSelectText() {
        long keyTmp = keySeed ^ 0x48ea582a1a0fL;

        OptionItem option = itemEditor.getOptionItem();

        if (option == null) {
            return false;
        }
        else {
            return Boolean.TRUE.equals(option.getAttribute
                ("ItemEditor.selectTextOnFocusGained"));
        }
    }

    static TextFieldWithButton getPanel(StringCellEditor editor) {
        return editor.panel;
    }
}
