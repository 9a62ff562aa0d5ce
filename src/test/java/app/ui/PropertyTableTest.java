/*
 * Tests the table form of option sections. Each section gives a group row followed by one row per
 * item, and column 2 holds value cells whose editors write back to the items. The table takes up
 * changes made to items elsewhere after refresh. Image, colour and file cells, collapsing a group
 * by a click in its first cell, and keyboard navigation are covered too. The constructor builds a
 * shared two-section panel, and JUnit creates a fresh instance for each test, so each test starts
 * from the same values.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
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
        // The US locale makes "3.5" parse and display with a dot.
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
        // Row 1, column 2 is the width value cell; true means an editor was started.
        assertTrue(table.editCellAt(1, 2));
        JTextField field = (JTextField) table.getEditorComponent();
        field.setText("3.5");
        // stopCellEditing returns true when it commits the typed text to the item.
        assertTrue(table.getCellEditor().stopCellEditing());
        assertEquals(3.5, width.getValue());
        // prepareRenderer gives the component the cell displays, so its text shows the rendered
        // value.
        JLabel shownValue = (JLabel) table.prepareRenderer(table.getCellRenderer(1, 2), 1, 2);
        assertEquals("3.5", shownValue.getText());

        assertTrue(table.editCellAt(4, 2));
        // The selection item's editor is a text field with a button, and the value is typed into
        // the inner field.
        JTextField text = ((TextFieldWithButton) table.getEditorComponent()).getTextField();
        text.setText("b");
        assertTrue(table.getCellEditor().stopCellEditing());
        assertEquals("b", title.getValue());

        // A form built from the same section shows the edited value and edits the same item.
        JCheckBox box = (JCheckBox) new EditorFactory().createEditor(shown).getComponent();
        box.doClick();
        assertEquals(Boolean.FALSE, shown.getValue());
        // The refresh comes before reading the cell, so the check shows the table taking up the
        // change made through the form editor.
        panel.refresh();
        assertEquals(Boolean.FALSE, ((ValueCell) table.getValueAt(2, 2)).getValue());
        // A click in the boolean cell sets the item.
        assertTrue(table.editCellAt(2, 2));
        ((JCheckBox) table.getEditorComponent()).doClick();
        // The click in the table's checkbox turns the value back from false to true.
        assertEquals(Boolean.TRUE, shown.getValue());
    }

    /**
     * An image item is picked in the popup its cell opens, a colour item in the swatches its
     * cell's button opens, and a file item is typed; each cell then shows the new value.
     */
    @Test
    public void imageColourAndFileCellsEditTheirItems() throws Exception {
        Icon red = new ColorIcon(Color.red), blue = new ColorIcon(Color.blue);
        ComboItem icon = new ComboItem("icon", new ImageSource(Arrays.asList(red, blue)), red);
        ColorOptionItem color = new ColorOptionItem("color", Color.black);
        // With this attribute the test expects the colour cell's button to open a swatch popup.
        color.setAttribute("ColorOptionItem.ATTRIBUTE_POPUP_ONLY", Boolean.TRUE);
        FileOptionItem file = new FileOptionItem("file", "");
        OptionSection third = new OptionSection("Third");
        third.add(icon);
        third.add(color);
        third.add(file);
        JFrame frame = new JFrame();
        // One-element array that hands the table from the first event-thread task to the second.
        JTable[] shown = new JTable[1];
        try {
            // Editing starts in one event-thread task and the popup is used in the next, so
            // anything the first task queued has already run.
            SwingUtilities.invokeAndWait(() -> {
                TableEditorPanel p = (TableEditorPanel) new ComponentFactory().createPanel(new Context(null, third));
                frame.add(p.getPanel());
                frame.pack();
                frame.setVisible(true);
                shown[0] = TableEditorPanel.getTable(p);
                assertTrue(shown[0].editCellAt(1, 2));
            });
            SwingUtilities.invokeAndWait(() -> {
                // The image cell's popup holds the icon list; index 1 is blue.
                JList list = (JList) popup().getComponent(0);
                Rectangle cell = list.getCellBounds(1, 1);
                list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_RELEASED, 0, 0,
                        cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
                assertSame(blue, icon.getValue());

                JTable t = shown[0];
                assertTrue(t.editCellAt(2, 2));
                ((EditorButton) t.getEditorComponent()).getButton().doClick();
                ((AbstractButton) ((Container) popup().getComponent(0)).getComponent(5)).doClick();
                // The swatch at index 5 of the popup's first container is expected to be red.
                assertEquals(Color.red, color.getValue());

                assertTrue(t.editCellAt(3, 2));
                JTextField path = ((TextFieldWithButton) t.getEditorComponent()).getTextField();
                path.setText("/tmp/a.txt");
                // postActionEvent acts like Enter: it commits the path and ends editing.
                path.postActionEvent();
                assertEquals("/tmp/a.txt", file.getValue());
                assertFalse(t.isEditing());
                // The button opens the item's chooser in the typed file's folder and takes its choice.
                file.setAttribute("FileOptionItem.prefixFileProtocol", Boolean.TRUE);
                // Stub chooser that opens no dialog and picks b.txt in its current directory,
                // which the test expects to be /tmp, the typed file's folder.
                file.setAttribute(FileOptionItem.ATTRIBUTE_FILE_CHOOSER, new JFileChooser() {
                    public int showOpenDialog(Component parent) {
                        setSelectedFile(new File(getCurrentDirectory(), "b.txt"));
                        return APPROVE_OPTION;
                    }
                });
                assertTrue(t.editCellAt(3, 2));
                ((TextFieldWithButton) t.getEditorComponent()).getButton().doClick();
                assertEquals("file:///tmp/b.txt", file.getValue());
                // Paints the table into an image to check what the cells display.
                BufferedImage image = new BufferedImage(t.getWidth(), t.getHeight(), BufferedImage.TYPE_INT_RGB);
                t.paint(image.createGraphics());
                Rectangle cell3 = t.getCellRect(3, 2, false);
                boolean text = false;
                // Scans the middle row of the file cell for any pixel whose blue channel is below
                // 100, taken as dark text.
                for (int x = cell3.x; x < cell3.x + cell3.width; x++)
                    text |= (image.getRGB(x, (int) cell3.getCenterY()) & 0xff) < 100;
                assertTrue(text);
                Rectangle swatch = t.getCellRect(2, 2, false), picture = t.getCellRect(1, 2, false);
                // The swatch centre must be red, and 8 pixels in from the left of the picture cell
                // must be the blue icon.
                assertEquals(Color.red.getRGB(), image.getRGB((int) swatch.getCenterX(), (int) swatch.getCenterY()));
                assertEquals(Color.blue.getRGB(), image.getRGB(picture.x + 8, (int) picture.getCenterY()));
            });
        } finally {
            // Disposed on the event thread, where the frame was built.
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    @Test
    public void anImageCellWithNothingToPickDoesNotKeepTheTableEditing() throws Exception {
        OptionSection images = new OptionSection("Images");
        // An image source with no icons and a null value, so there is nothing to pick.
        images.add(new ComboItem("icon", new ImageSource(Collections.EMPTY_LIST), null));
        images.add(shown);
        JTable t = TableEditorPanel.getTable((TableEditorPanel) new ComponentFactory().createPanel(new Context(null, images)));
        SwingUtilities.invokeAndWait(() -> assertTrue(t.editCellAt(1, 2)));
        // JTable.editCellAt returns false when it cannot stop the current editor, so true here
        // shows the empty image cell did not block the next edit.
        SwingUtilities.invokeAndWait(() -> assertTrue(t.editCellAt(2, 2)));
    }

    private static JPopupMenu popup() {
        // The open popup is the first element of the menu selection manager's selected path.
        return (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
    }

    @Test
    public void rowsFollowAnExpandedGroup() {
        // A press 2 pixels inside the group row's first cell collapses that group.
        Rectangle icon = table.getCellRect(0, 0, true);
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, icon.x + 2, icon.y + 2, 1, false));
        // Rows: First (collapsed), Second, title.
        assertEquals(3, table.getRowCount());
        final int[] updated = {-1};
        // Records the first row of an UPDATE event, or -2 for any other event type.
        table.getModel().addTableModelListener(e -> updated[0] = e.getType() == TableModelEvent.UPDATE ? e.getFirstRow() : -2);
        ((ValueCell) table.getValueAt(2, 2)).setValue("c");
        // After the collapse, title is at view row 2, and the update reports that row.
        assertEquals(2, updated[0]);
        assertEquals("c", title.getValue());
    }

    @Test
    public void upAndDownStopAtTheEndsWhileTabWraps() {
        // Starts on the last row, in the value column.
        table.changeSelection(4, 2, false, false);
        // The down action stays on row 4 at the end.
        table.getActionMap().get("selectNextRow").actionPerformed(new ActionEvent(table, 0, null));
        assertEquals(4, table.getSelectedRow());
        // Tab wraps from the last row to row 0.
        table.getActionMap().get("selectNextColumnCell").actionPerformed(new ActionEvent(table, 0, null));
        assertEquals(0, table.getSelectedRow());
        table.getActionMap().get("selectPreviousColumnCell").actionPerformed(new ActionEvent(table, 0, null));
        assertEquals(4, table.getSelectedRow());
        // Up from row 4 lands on row 3, the Second group row, whose value cell cannot be edited.
        table.getActionMap().get("selectPreviousRow").actionPerformed(new ActionEvent(table, 0, null));
        assertEquals(3, table.getSelectedRow());
        assertFalse(table.isCellEditable(3, 2));
    }
}
