/*
 * Builds and maintains a table editor for a Context's option sections. It keeps a tree of section
 * nodes and value cells under this panel, a JTable with icon, label and value columns, and an
 * optional HTML info pane in a split layout. The constructor builds the tree, then the table and
 * its panel. update tears the tree down, rebuilds it for a new context and refreshes renderers,
 * editors, colours and rows. Layout, renderer flag and colour scheme are each read from the
 * optional values map first, then from the context, then from defaults.
 */
package app.ui;

import app.table.BitVector;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public class TableEditorPanel extends CompositeModel {
    private static final Icon normalIcon;
    private static final Icon selectedIcon;
    private static final String ownerKey;
    private static final String sectionKey;
    private static final String defaultEditorKey;
    /**
     * This markup is shown when there is no info text, and it is also the pane's starting content.
     */
    private static final String emptyHtml;
    private JTable table;
    /**
     * Stays null in the TABLE_ONLY layout, and every use of it in this class checks for null.
     */
    private JEditorPane htmlPane;
    private JComponent container;
    /**
     * Set only after the tree and the pane are built, so it is still null while the constructor
     * runs initEditors and buildPane, which use their parameter instead.
     */
    private Context context;
    private BooleanCellRenderer booleanRenderer;
    private MappedCellRenderer typeRenderer;
    private ValueCellEditor valueEditor;
    private ItemTableModel tableModel;
    /**
     * Field initializers run before the constructor body, so this theme-derived scheme already
     * exists when buildTable reads its grid colour. It also serves as the per-colour fallback in
     * applyColors.
     */
    private final ColorScheme colorScheme = createColorScheme();
    private static final long lookupKey = BitVector.createRegistered(8729065368576580020L, -564474667077414808L, null).mixIn(260466099317509L);
    static {
        normalIcon = ThemeDefaults.getNormalIcon();
        selectedIcon = ThemeDefaults.getSelectedIcon();
        ownerKey = OptionItem.OWNER_KEY;
        sectionKey = ComponentFactory.SECTION_KEY;
        defaultEditorKey = ComponentFactory.DEFAULT_EDITOR_KEY;
        emptyHtml = "<html>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<br><br></html>";
    }

    TableEditorPanel(Context context, ComponentFactory factory) {
        this(context, factory, null);
    }

    /**
     * The option tree is built before the table and the outer panel, and the context is stored
     * last.
     */
    TableEditorPanel(Context context, ComponentFactory factory, Map values) {
        initEditors(context);
        buildPane(context, factory, values);
        this.context = context;
    }

    /**
     * The size read and set here is the outer container's preferred size.
     */
    public Dimension getPanelSize() {
        return container.getPreferredSize();
    }

    public void setPanelSize(Dimension dimension) {
        container.setPreferredSize(dimension);
    }

    public JComponent getPanel() {
        return container;
    }

    Context getModel() {
        return context;
    }

    Map getValues() {
        // The values come from the value column editor, which was seeded with the map passed at
        // construction or to update.
        return valueEditor.getValues();
    }

    void update(Context context, Map values, ComponentFactory factory) {
        // Detach every item editor in the tree before rebuilding from the new context
        ArrayList compositeStack = new ArrayList();
        // Popping from the end makes the list act as a stack, giving a depth-first walk. Pushing
        // every CompositeElement child means value cells nested under section nodes are detached
        // as well.
        compositeStack.add(this);
        while (!compositeStack.isEmpty()) {
            CompositeElement composite = (CompositeElement)compositeStack.remove(compositeStack.size() - 1);
            if (composite.getChildCount() <= 0)
                continue;
            Iterator iterator = composite.children();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                if (item instanceof ItemEditor) {
                    ItemEditor editor = (ItemEditor)item;
                    editor.getOptionItem().removeEditor(editor);
                }
                if (item instanceof CompositeElement)
                    compositeStack.add(item);
            }
        }
        // The old children are removed and the old context is detached before the tree is built
        // from the new context. The new context is attached and stored only after renderers,
        // editors, colours and rows are refreshed.
        removeAllChildren();
        this.context.detach(this);
        initEditors(context);
        booleanRenderer.setLabelFormat(factory.getLabelFormat());
        valueEditor.setValues(values);
        // Renderers and editors registered for the previous items are dropped before fillValues
        // registers those of the new context.
        resetCaches();
        fillValues(context, factory);
        applyColors(context, values);
        // Tells the table that every row may have changed, so it reads the model again.
        tableModel.fireTableDataChanged();
        context.attach(this);
        // This field is assigned last, so during the rebuild this.context still refers to the old
        // context.
        this.context = context;
    }

    void stopEditing() {
        // This cancels rather than stops the edit, so an edit in progress is discarded instead of
        // written back.
        if (table.isEditing())
            table.getCellEditor().cancelCellEditing();
    }

    void setEditable(boolean editable) {
        applyEditable(editable, this);
    }

    void setShowInfo(boolean show) {
        applyShowInfo(show, this);
    }

    /**
     * Base colours come from standard Swing defaults keys with fixed fallbacks, and each
     * TableEditor-specific key overrides them. For example, with neither
     * "TableEditor.table.background" nor "Table.background" set, the table background is white.
     * Grid and viewport colours fall back to the panel background, which is gray if unset.
     */
    private ColorScheme createColorScheme() {
        long seed = lookupKey ^ 0x7e2aad6cc837L;
        Color panelColor = ThemeDefaults.getColor("Panel.background", Color.gray);
        Color lightBg = ThemeDefaults.getColor("Table.background", Color.white);
        Color darkFg = ThemeDefaults.getColor("Table.foreground", Color.black);
        Color selLight = ThemeDefaults.getColor("Table.selectionBackground", new Color(204, 204, 255));
        Color selDark = ThemeDefaults.getColor("Table.selectionForeground", Color.black);
        ColorScheme scheme = ComponentFactory.newColorScheme();
        scheme.infoBackground = ThemeDefaults.getColor("TableEditor.info.background", lightBg);
        scheme.infoForeground = ThemeDefaults.getColor("TableEditor.info.foreground", darkFg);
        scheme.infoSelectionBackground = ThemeDefaults.getColor("TableEditor.info.selectionBackground", selLight);
        scheme.infoSelectionForeground = ThemeDefaults.getColor("TableEditor.info.selectionForeground", selDark);
        scheme.tableBackground = ThemeDefaults.getColor("TableEditor.table.background", lightBg);
        scheme.tableForeground = ThemeDefaults.getColor("TableEditor.table.foreground", darkFg);
        scheme.tableSelectionBackground = ThemeDefaults.getColor("TableEditor.table.selectionBackground", selLight);
        scheme.tableSelectionForeground = ThemeDefaults.getColor("TableEditor.table.selectionForeground", selDark);
        scheme.gridColor = ThemeDefaults.getColor("TableEditor.table.gridColor", panelColor);
        scheme.viewportBackground = ThemeDefaults.getColor("TableEditor.table.viewportBackground", panelColor);
        return scheme;
    }

    /**
     * Builds the child tree from the context's sections and registers the new ValueCells with
     * their OptionItems; update later undoes this link through removeEditor.
     */
    private void initEditors(Context context) {
        int sectionCount = context.getSectionCount();
        // A single untitled section puts its items directly under this panel
        if (sectionCount == 1 && (context.getSection(0).getTitle() == null || context.getSection(0).getTitle().length() == 0)) {
            OptionSection section = context.getSection(0);
            int itemCount = section.getItemCount();
            int idx = 0;
            while (true) {
                if (idx >= itemCount)
                    return;
                OptionItem item = section.getItem(idx);
                ValueCell cell = ValueCell.forItem(item);
                addChild(cell);
                item.registerEditor(cell);
                idx++;
                if (OptionItem.flag)
                    break;
            }
        }
        // Otherwise a CustomValueEditor node stands for a section, with the section's item cells
        // as its children.
        int secIdx = 0;
        while (secIdx < sectionCount) {
            OptionSection section = context.getSection(secIdx);
            CustomValueEditor customEditor = new CustomValueEditor(section);
            addChild(customEditor);
            int itemCount = section.getItemCount();
            int idx = 0;
            while (true) {
                if (idx < itemCount) {
                    OptionItem item = section.getItem(idx);
                    ValueCell cell = ValueCell.forItem(item);
                    customEditor.addChild(cell);
                    item.registerEditor(cell);
                    idx++;
                    if (OptionItem.flag)
                        break;
                    if (!OptionItem.flag)
                        continue;
                }
                secIdx++;
                break;
            }
            if (OptionItem.flag)
                return;
        }
    }

    /**
     * For the items of the context, registers the factory's renderer with the value column
     * renderer and the factory's editor with the value column editor, both keyed by item.
     */
    private void fillValues(Context context, ComponentFactory factory) {
        int sectionCount = context.getSectionCount();
        int secIdx = 0;
        while (secIdx < sectionCount) {
            OptionSection section = context.getSection(secIdx);
            int itemCount = section.getItemCount();
            int idx = 0;
            while (true) {
                if (idx < itemCount) {
                    OptionItem item = section.getItem(idx);
                    typeRenderer.registerRenderer(item, factory.getRenderer(item));
                    valueEditor.putEditor(item, factory.getEditor(item));
                    idx++;
                    if (OptionItem.flag)
                        break;
                    if (!OptionItem.flag)
                        continue;
                }
                secIdx++;
                break;
            }
            if (OptionItem.flag)
                return;
        }
    }

    /**
     * Returns the outer panel and also stores it in container.
     */
    private JComponent buildPane(Context context, ComponentFactory factory, Map values) {
        long seed = lookupKey ^ 0x5d8e75a2be12L;
        table = buildTable(context, factory, values);
        JScrollPane scrollPane = new JScrollPane(table);
        Object layoutModeVal = null;
        // The layout mode is taken from the values map, then from the context, then defaults to
        // INFO_BOTTOM. Any value that is not a LayoutMode is ignored.
        if (values != null)
            layoutModeVal = values.get(ComponentFactory.LAYOUT_MODE_KEY);
        if (!(layoutModeVal instanceof LayoutMode))
            layoutModeVal = context.getValue(ComponentFactory.LAYOUT_MODE_KEY);
        if (!(layoutModeVal instanceof LayoutMode))
            layoutModeVal = LayoutMode.INFO_BOTTOM;
        container = new JPanel(new BorderLayout());
        // TABLE_ONLY never creates htmlPane, so showInfo and applyShowInfo have no effect in this
        // layout.
        if (LayoutMode.TABLE_ONLY == layoutModeVal) {
            container.add(scrollPane, BorderLayout.CENTER);
            if (!OptionItem.flag) {
                applyColors(context, values);
                return container;
            }
        }
        htmlPane = new JEditorPane("text/html", emptyHtml);
        htmlPane.setEditable(false);
        // INFO_LEFT and INFO_RIGHT split horizontally; INFO_TOP, INFO_BOTTOM and any other mode
        // split vertically.
        boolean horizontal = LayoutMode.INFO_LEFT == layoutModeVal || LayoutMode.INFO_RIGHT == layoutModeVal;
        JSplitPane split = null;
        // Info pane first, on the left or top. Resize weight 0 gives extra space to the table.
        if (LayoutMode.INFO_LEFT == layoutModeVal || LayoutMode.INFO_TOP == layoutModeVal) {
            int splitOrientation = (horizontal) ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT;
            split = new JSplitPane(splitOrientation, new JScrollPane(htmlPane), scrollPane);
            split.setResizeWeight(0.0D);
            if (!OptionItem.flag) {
                split.setOneTouchExpandable(true);
                container.add(split, BorderLayout.CENTER);
                applyColors(context, values);
                return container;
            }
        }
        // The remaining modes, including INFO_RIGHT and INFO_BOTTOM, put the table first, and
        // resize weight 1 gives extra space to the table. For example, INFO_BOTTOM gives a
        // vertical split with the table above the info pane.
        int orientation = (horizontal) ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT;
        split = new JSplitPane(orientation, scrollPane, new JScrollPane(htmlPane));
        split.setResizeWeight(1.0D);
        split.setOneTouchExpandable(true);
        container.add(split, BorderLayout.CENTER);
        applyColors(context, values);
        return container;
    }

    private JTable buildTable(Context context, ComponentFactory factory, Map values) {
        long seed = lookupKey ^ 0x5daaa44ea637L;
        Object boolVal = null;
        if (values != null)
            boolVal = values.get(ComponentFactory.RENDERER_FLAG_KEY);
        if (!(boolVal instanceof Boolean))
            boolVal = context.getValue(ComponentFactory.RENDERER_FLAG_KEY);
        tableModel = new ItemTableModel(this);
        typeRenderer = new MappedCellRenderer(colorScheme.gridColor);
        valueEditor = new ValueCellEditor(values);
        booleanRenderer = new BooleanCellRenderer(factory.getLabelFormat(), Boolean.TRUE.equals(boolVal));
        JTable tbl = new ItemTable(tableModel);
        tbl.getSelectionModel().addListSelectionListener(new SelectionHandler(this));
        // Changes to the "ItemEditor.fontName" property on this panel reach a listener that holds
        // the table and its starting font.
        addPropertyChangeListener("ItemEditor.fontName", new FontChangeListener(tbl, tbl.getFont()));
        // The value column's renderers and editors are registered before the columns are
        // configured and the table is returned.
        fillValues(context, factory);
        int iconWidth = normalIcon.getIconWidth() + 2;
        int rowHeight = tbl.getRowHeight();
        // The icon column is fixed at the larger of icon width plus 2 and row height. For example,
        // a 16-pixel icon with 16-pixel rows gives a width of 18.
        int columnWidth = Math.max(iconWidth, rowHeight);
        TableColumnModel colModel = tbl.getColumnModel();
        TableColumn iconCol = colModel.getColumn(0);
        iconCol.setMinWidth(columnWidth);
        iconCol.setPreferredWidth(columnWidth);
        iconCol.setMaxWidth(columnWidth);
        iconCol.setResizable(false);
        iconCol.setCellRenderer(new IconCellRenderer(colorScheme.gridColor));
        // Column 1 uses the boolean renderer, and column 2 renders and edits through the per-item
        // renderer and editor. This assumes the model has at least three columns.
        TableColumn boolCol = colModel.getColumn(1);
        boolCol.setCellRenderer(booleanRenderer);
        TableColumn valCol = colModel.getColumn(2);
        valCol.setCellRenderer(typeRenderer);
        valCol.setCellEditor(valueEditor);
        return tbl;
    }

    private void resetCaches() {
        typeRenderer.clearRenderers();
        valueEditor.clearEditors();
    }

    private void showInfo(String text) {
        long seed = lookupKey ^ 0x4371f2a22e85L;
        // Without an info pane this method does nothing.
        if (htmlPane != null) {
            if (text != null && text.length() > 0) {
                // BasicHTML.isHTMLString accepts text that starts with <html>. Plain text is
                // wrapped, so "Width in pixels" becomes "<html>Width in pixels</html>".
                if (BasicHTML.isHTMLString(text))
                    htmlPane.setText(text);
                else
                    htmlPane.setText(new StringBuffer().append("<html>").append(text).append("</html>").toString());
            }
            else
                htmlPane.setText(emptyHtml);
            // Moves the caret to the start so the pane shows the beginning of the new text.
            htmlPane.setCaretPosition(0);
        }
    }

    /**
     * For example, owner "grid" and name "color" give "grid.color", while a null or empty owner
     * gives just the name.
     */
    private static String qualifiedNameOf(OptionItem item) {
        String owner = (String)item.getProperty(ownerKey);
        if (owner != null && owner.length() > 0)
            return new StringBuffer().append(owner).append(".").append(item.getName()).toString();
        return item.getName();
    }

    /**
     * The colour scheme is taken from the values map, then from the context, then this panel's own
     * scheme. Any null colour in the chosen scheme falls back to the same colour of the panel's
     * own scheme.
     */
    private void applyColors(Context context, Map values) {
        long seed = lookupKey ^ 0x5db50fdd41f2L;
        String colorKey = ComponentFactory.COLOR_SCHEME_KEY;
        Object schemeVal = null;
        if (values != null)
            schemeVal = values.get(colorKey);
        if (!(schemeVal instanceof ColorScheme))
            schemeVal = context.getValue(colorKey);
        ColorScheme scheme = schemeVal instanceof ColorScheme ? (ColorScheme)schemeVal : colorScheme;
        Color bg = (scheme.tableBackground != null) ? scheme.tableBackground : colorScheme.tableBackground;
        table.setBackground(bg);
        Color fg = (scheme.tableForeground != null) ? scheme.tableForeground : colorScheme.tableForeground;
        table.setForeground(fg);
        Color tableSelBg = (scheme.tableSelectionBackground != null) ? scheme.tableSelectionBackground : colorScheme.tableSelectionBackground;
        table.setSelectionBackground(tableSelBg);
        Color tableSelFg = (scheme.tableSelectionForeground != null) ? scheme.tableSelectionForeground : colorScheme.tableSelectionForeground;
        table.setSelectionForeground(tableSelFg);
        Color gridColor = (scheme.gridColor != null) ? scheme.gridColor : colorScheme.gridColor;
        table.setGridColor(gridColor);
        Color viewBg = (scheme.viewportBackground != null) ? scheme.viewportBackground : colorScheme.viewportBackground;
        Container parent;
        // The table's parent gets the viewport background; inside the JScrollPane built by
        // buildPane, that parent is the JViewport.
        while ((parent = table.getParent()) != null) {
            if (parent instanceof JViewport) {
                parent.setBackground(viewBg);
                break;
            }
            if (parent instanceof JScrollPane) {
                ((JScrollPane)parent).getViewport().setBackground(viewBg);
                break;
            }
        }
        if (htmlPane != null) {
            Color infoBg = (scheme.infoBackground != null) ? scheme.infoBackground : colorScheme.infoBackground;
            htmlPane.setBackground(infoBg);
            Color infoFg = (scheme.infoForeground != null) ? scheme.infoForeground : colorScheme.infoForeground;
            htmlPane.setForeground(infoFg);
            // HTML text takes its colour from the style sheet's body rule, so setting the
            // component foreground alone would not recolour it.
            HTMLEditorKit kit = (HTMLEditorKit)htmlPane.getEditorKit();
            StyleSheet sheet = kit.getStyleSheet();
            Style bodyStyle = sheet.getStyle("body");
            StyleConstants.setForeground(bodyStyle, infoFg);
            Color infoSelBg = (scheme.infoSelectionBackground != null) ? scheme.infoSelectionBackground : colorScheme.infoSelectionBackground;
            htmlPane.setSelectionColor(infoSelBg);
            Color infoSelFg = (scheme.infoSelectionForeground != null) ? scheme.infoSelectionForeground : colorScheme.infoSelectionForeground;
            htmlPane.setSelectedTextColor(infoSelFg);
        }
    }

    private static void applyEditable(boolean editable, TableEditorPanel panel) {
        // Editing is cancelled before the model changes, so no editor stays open on a table that
        // has become read-only.
        panel.stopEditing();
        panel.tableModel.setEditable(editable);
    }

    /** Shows or hides the info pane, if there is one. */
    private static void applyShowInfo(boolean show, TableEditorPanel panel) {
        if (panel.htmlPane != null) {
            // The target is the JScrollPane that wraps htmlPane, found by an ancestor search.
            // Revalidating makes the container and its split pane lay out again.
            SwingUtilities.getAncestorOfClass(JScrollPane.class, panel.htmlPane).setVisible(show);
            panel.container.revalidate();
        }
    }

    /**
     * These static bridges give other classes in the package access to the private table, info
     * text, model, name helper, keys and icons.
     */
    static JTable getTable(TableEditorPanel panel) {
        return panel.table;
    }

    static void setInfoText(TableEditorPanel panel, String text) {
        panel.showInfo(text);
    }

    static ItemTableModel getTableModel(TableEditorPanel panel) {
        return panel.tableModel;
    }

    static String getQualifiedName(OptionItem item) {
        return qualifiedNameOf(item);
    }

    static String getDefaultEditorKey() {
        return defaultEditorKey;
    }

    static String getSectionKey() {
        return sectionKey;
    }

    static Icon getSelectedIcon() {
        return selectedIcon;
    }

    static Icon getNormalIcon() {
        return normalIcon;
    }
}
