package app.ui;

import app.table.BitVector;

import java.awt.Component;
import java.io.File;
import java.lang.ref.WeakReference;

import javax.swing.AbstractCellEditor;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import app.format.Format;

class FileCellEditor extends AbstractCellEditor 
        implements TableCellEditor, ItemRenderer {
    private TextFieldWithButton panel;
    private Format converter;
    private ItemEditor cellItem;
    /**
     * A weak reference does not keep the table reachable, so get may return null and showChooser
     * then passes null on to ComponentLookup.findParent.
     */
    WeakReference tableRef;

    FileCellEditor() {
        converter = new BeanFormat(null);
        panel = new TextFieldWithButton();

        panel.getTextField().addActionListener(new FileEditorFieldListener(this));
        panel.getButton().addActionListener(new FileEditorButtonListener(this));
    }

    String addFilePrefix(String path) {
        if (Boolean.TRUE.equals(getItem().getOptionItem().getAttribute
            ("FileOptionItem.prefixFileProtocol")) && 
            !path.startsWith("file://") && path.trim().length() > 0) {
            path = "file://" + path;
        }

        return path;
    }

    String stripFilePrefix(String path) {
        if (Boolean.TRUE.equals(getItem().getOptionItem().getAttribute
            ("FileOptionItem.prefixFileProtocol")) && 
            path.startsWith("file://")) {
            path = path.substring(7);
        }

        return path;
    }

    /////// ItemRenderer implementation ////////

    public ItemEditor getItem() {
        return cellItem;
    }

    public void setModel(ItemEditor cell) {
        cellItem = cell;
    }

    /////// CellEditor overrides //////////////

    public Object getCellEditorValue() {
        return panel.getTextField().getText();
    }

    /////// TableCellEditor implementation //////

    public Component getTableCellEditorComponent(JTable table, Object value,
                    boolean isSelected, int row, int column) {
        tableRef = new WeakReference(table);

        panel.getTextField().setText(formatValue(value));

        // Text is selected only when the item asks for it and the field accepts edits.
        if (shouldSelectText() && panel.getTextField().isEditable()) {
            panel.getTextField().selectAll();
        }

        table.repaint(table.getCellRect(row, column, false));

        return panel;
    }

    //////// helpers //////////////

    private String formatValue(Object value) {
        return converter.format(value, value != null ? 
            value.getClass() : Object.class);
    }

    private JFileChooser createChooser() {
        // A JFileChooser stored on the item is reused, keeping its dialog type and state between
        // uses; otherwise each call makes a new open-dialog chooser.
        if (cellItem != null) {
            Object chooser = cellItem.getOptionItem().getAttribute
                (FileOptionItem.ATTRIBUTE_FILE_CHOOSER);

            if (chooser instanceof JFileChooser) {
                return (JFileChooser)chooser;
            }
        }

        final JFileChooser newChooser = new JFileChooser();
        newChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        return newChooser;
    }

    private void syncDirectory(JFileChooser chooser) {
        String value = stripFilePrefix(panel.getTextField().getText());

        // An empty field leaves the chooser's directory as it is; a path that is not an existing
        // directory uses its parent, e.g. /tmp/a.txt opens /tmp, and a bare name without a parent
        // passes null, which makes JFileChooser use its default directory.
        if (value.length() > 0) {
            File file = new File(value);

            if (!file.isDirectory()) {
                file = file.getParentFile();
            }
            chooser.setCurrentDirectory(file);
        }
    }

    private int showChooser(JFileChooser chooser) {
        Component parent = ComponentLookup.findParent(getItem().getOptionItem(),
                        (JTable)tableRef.get(), panel);

        // Custom dialogs keep the chooser's approve button text; any other dialog type is shown as
        // an open dialog.
        switch (chooser.getDialogType()) {
            case JFileChooser.OPEN_DIALOG :
                return chooser.showOpenDialog(parent);
            case JFileChooser.SAVE_DIALOG :
                return chooser.showSaveDialog(parent);
            case JFileChooser.CUSTOM_DIALOG :
                return chooser.showDialog(parent, chooser.getApproveButtonText());
            default :
                return chooser.showOpenDialog(parent);
        }
    }

    /**
     * True only when the item's selectTextOnFocusGained attribute is Boolean.TRUE; a null option
     * item gives false.
     */
    private boolean shouldSelectText() {
        long keyTmp = keySeed ^ 0x193cff1e3a48L;

        OptionItem option = cellItem.getOptionItem();

        if (option == null) {
            return false;
        }
        else {
            return Boolean.TRUE.equals(option.getAttribute
                ("ItemEditor.selectTextOnFocusGained"));
        }
    }

    //////// access for the listeners //////////////

    static void stopEditing(FileCellEditor editor) {
        editor.fireEditingStopped();
    }

    static JFileChooser getChooser(FileCellEditor editor) {
        return editor.createChooser();
    }

    static void prepareChooser(FileCellEditor editor, JFileChooser chooser) {
        editor.syncDirectory(chooser);
    }

    static int openChooser(FileCellEditor editor, JFileChooser chooser) {
        return editor.showChooser(chooser);
    }

    static TextFieldWithButton getPanel(FileCellEditor editor) {
        return editor.panel;
    }

    static void commitEditing(FileCellEditor editor) {
        // Does the same as stopEditing; both fire editingStopped, so listeners cannot tell the two
        // apart.
        editor.fireEditingStopped();
    }

    static void cancelEditing(FileCellEditor editor) {
        editor.fireEditingCanceled();
    }

    private static final long keySeed = BitVector.create(6188057721003777862L, 7338492501460815403L, null).derive(277021552852909L);
}
