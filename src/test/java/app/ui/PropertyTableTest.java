package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;

import org.junit.Test;

public class PropertyTableTest {
    private final NumberItem width = new NumberItem("width", 2.0);
    private final BooleanItem shown = new BooleanItem("shown", true);
    private final SelectionItem title = new SelectionItem("title", "a");
    private final OptionSection first = new OptionSection("First"), second = new OptionSection("Second");
    private final TableEditorPanel panel;
    private final JTable table;

    public PropertyTableTest() {
        width.setAttribute(NumberItem.ATTRIBUTE_LOCALE, Locale.US);
        first.add(width);
        first.add(shown);
        second.add(title);
        panel = (TableEditorPanel) new ComponentFactory().createPanel(new Context(null, first, second));
        table = TableEditorPanel.getTable(panel);
    }

    @Test
    public void editingAValueCellSetsTheItemThatAFormShows() {
        // Rows: First, width, shown, Second, title.
        assertEquals(5, table.getRowCount());
        assertTrue(table.editCellAt(1, 2));
        JTextField field = (JTextField) table.getEditorComponent();
        field.setText("3.5");
        assertTrue(table.getCellEditor().stopCellEditing());
        assertEquals(3.5, width.getValue());
        JLabel shownValue = (JLabel) table.prepareRenderer(table.getCellRenderer(1, 2), 1, 2);
        assertEquals("3.5", shownValue.getText());

        assertTrue(table.editCellAt(4, 2));
        JTextField text = ((TextFieldWithButton) table.getEditorComponent()).getTextField();
        text.setText("b");
        assertTrue(table.getCellEditor().stopCellEditing());
        assertEquals("b", title.getValue());

        // A form built from the same section shows the edited value and edits the same item.
        JCheckBox box = (JCheckBox) new EditorFactory().createEditor(shown).getComponent();
        box.doClick();
        assertEquals(Boolean.FALSE, shown.getValue());
        panel.refresh();
        assertEquals(Boolean.FALSE, ((ValueCell) table.getValueAt(2, 2)).getValue());
    }

    @Test
    public void rowsFollowAnExpandedGroup() {
        Rectangle icon = table.getCellRect(0, 0, true);
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, icon.x + 2, icon.y + 2, 1, false));
        // Rows: First (collapsed), Second, title.
        assertEquals(3, table.getRowCount());
        final int[] updated = {-1};
        table.getModel().addTableModelListener(e -> updated[0] = e.getType() == TableModelEvent.UPDATE ? e.getFirstRow() : -2);
        ((ValueCell) table.getValueAt(2, 2)).setValue("c");
        assertEquals(2, updated[0]);
        assertEquals("c", title.getValue());
    }

    @Test
    public void upAndDownStopAtTheEndsWhileTabWraps() {
        table.changeSelection(4, 2, false, false);
        table.getActionMap().get("selectNextRow").actionPerformed(new ActionEvent(table, 0, null));
        assertEquals(4, table.getSelectedRow());
        table.getActionMap().get("selectNextColumnCell").actionPerformed(new ActionEvent(table, 0, null));
        assertEquals(0, table.getSelectedRow());
        table.getActionMap().get("selectPreviousColumnCell").actionPerformed(new ActionEvent(table, 0, null));
        assertEquals(4, table.getSelectedRow());
        table.getActionMap().get("selectPreviousRow").actionPerformed(new ActionEvent(table, 0, null));
        assertEquals(3, table.getSelectedRow());
        assertFalse(table.isCellEditable(3, 2));
    }
}
