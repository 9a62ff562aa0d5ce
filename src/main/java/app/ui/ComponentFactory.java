package app.ui;

import app.format.Format;
import app.format.FormatFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.Locale;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Makes the plain Swing parts of option editors, and builds property tables: the panel of a
 * context and, for each item, the cell renderer and cell editor of its value.
 */
public class ComponentFactory implements EditorBuilder {
    /** Editor map key: Boolean.TRUE makes text editors use their items' alternate row counts. */
    static final String USE_ALTERNATE_ROWS = "ComponentFactory.useAlternateRows";
    static final String COMPACT_KEY = USE_ALTERNATE_ROWS;
    /** Key of the section an item belongs to. */
    static final String SECTION_KEY = "ComponentFactory.section";
    /** Item attribute: a TableCellRenderer (and TableCellEditor) used for the item's value. */
    static final String DEFAULT_EDITOR_KEY = "ComponentFactory.defaultEditor";
    /** Panel value: the LayoutMode placing the info pane. */
    static final String LAYOUT_MODE_KEY = "ComponentFactory.layoutMode";
    /** Panel value: Boolean.TRUE shows group rows in bold. */
    static final String RENDERER_FLAG_KEY = "ComponentFactory.boldGroups";
    /** Panel value: the ColorScheme of the table and the info pane. */
    static final String COLOR_SCHEME_KEY = "ComponentFactory.colorScheme";
    /** Item attribute: the text a table shows for the item's value. */
    static final String TEXT_KEY = "ComponentFactory.text";
    /** Item attribute: the TableCellRenderer showing an image item's value while it is edited. */
    static final String RENDERER = "ComponentFactory.renderer";

    static JTextField createTextField() {
        return new JTextField();
    }

    /** Creates a square "..." button of the given edge length. */
    static AbstractButton createButton(int size) {
        JButton button = new JButton("...");
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setPreferredSize(new Dimension(size, size));
        return button;
    }

    /** Lets a combo box show up to 20 entries before it scrolls. */
    static void applyDefaults(JComboBox comboBox) {
        comboBox.setMaximumRowCount(20);
    }

    /** Gives the component, which shows the editor's value, the font. */
    static void applyFont(ItemEditor editor, Component component, Font font) {
        component.setFont(font);
    }

    /** Returns the background of a table cell whose item has no value. */
    static Color selectionBackground() {
        return ThemeDefaults.getColor("Table.selectionBackground", Color.lightGray);
    }

    static ColorScheme newColorScheme() {
        return new ColorScheme();
    }

    /** Builds the property table of the context and attaches it to the context. */
    public Element2 createPanel(Context context) {
        return createPanel(context, null);
    }

    /**
     * Builds the property table of the context and attaches it to the context. The values, which
     * take precedence over the context's, may hold a LayoutMode, a ColorScheme and the bold flag.
     */
    public Element2 createPanel(Context context, Map values) {
        TableEditorPanel panel = new TableEditorPanel(context, this, values);
        context.attach(panel);
        return panel;
    }

    /** Returns the format of the texts of the table's name column. */
    Format getLabelFormat() {
        return FormatFactory.defaultFormat();
    }

    TableCellRenderer getRenderer(OptionItem item) {
        if (item instanceof ColorOptionItem || item instanceof ComboItem)
            return new PaintedValueRenderer();
        return item instanceof NumberItem ? new NumberCellRenderer() : new ValueCellRenderer();
    }

    /** Returns the cell editor of the item's value, by the item's type. */
    TableCellEditor getEditor(OptionItem item) {
        Object custom = item.getAttribute(DEFAULT_EDITOR_KEY);
        if (custom instanceof TableCellEditor)
            return (TableCellEditor) custom;
        if (item instanceof BooleanItem)
            return new DefaultCellEditor(new JCheckBox());
        if (item instanceof NumberItem)
            return new NumberCellEditor(new DecimalDocumentFilter((Locale) item.getAttribute(NumberItem.LOCALE_KEY)));
        if (item instanceof IntegerItem)
            return new DefaultCellEditor(createTextField());
        if (item instanceof ColorOptionItem)
            return new ColorTableCell(this, (ColorOptionItem) item);
        if (item instanceof ComboItem)
            return new MenuCellEditor((ComboItem) item, null);
        if (item instanceof EnumItem)
            return new DefaultCellEditor(new JComboBox(((EnumItem) item).getItems()));
        if (item instanceof FileOptionItem || item instanceof DirectoryItem)
            return new FileCellEditor();
        return new StringCellEditor(this);
    }
}
