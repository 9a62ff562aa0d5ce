package graph.style;

import app.geom.Box;
import app.geom.Margins;
import app.table.Cell;
import app.table.HitElement;
import app.table.tree.NodeItem;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The realizer of a table node: a group node that holds a {@link Table} of columns and rows. New
 * columns and rows take the node's default sizes and insets. Column and row labels are node
 * labels placed by a {@link VerticalLabelModel} or a {@link HorizontalLabelModel}. As a group it
 * encloses its nodes, its table's insets and the room its column and row labels take inside it,
 * as its {@link NodeBoundsUpdater} works out. It paints its table through {@link StyleProvider}s:
 * the edge of the table as an {@link InvertibleStyle} gives it, the fills and lines of its columns
 * and rows as a {@link PlainStyle} gives them, each selected for a selected node, column or row;
 * or all of them as the style provider it is given, such as a {@link StrokeStyle}, gives them.
 */
public class TableNode extends NodeItem {

    /** A flag the label models test; it is never set. */
    public static boolean singlePass;

    private static final StyleProvider TABLE_STYLE = new InvertibleStyle(false);
    private static final StyleProvider SELECTED_TABLE_STYLE = new InvertibleStyle(true);
    private static final StyleProvider ELEMENT_STYLE = new PlainStyle(false);
    private static final StyleProvider SELECTED_ELEMENT_STYLE = new PlainStyle(true);

    private final Table table = new Table(this);
    private double defaultColumnWidth = 80;
    private double defaultMinimumColumnWidth = 20;
    private double defaultRowHeight = 60;
    private double defaultMinimumRowHeight = 20;
    private Margins defaultColumnInsets = Table.NO_INSETS;
    private Margins defaultRowInsets = Table.NO_INSETS;
    private boolean autoResizeTable;
    private StyleProvider styleProvider;

    public TableNode() {
        super(NodeBoundsUpdater.create());
    }

    public TableNode(TableNode other) {
        super(other);
        defaultColumnWidth = other.defaultColumnWidth;
        defaultMinimumColumnWidth = other.defaultMinimumColumnWidth;
        defaultRowHeight = other.defaultRowHeight;
        defaultMinimumRowHeight = other.defaultMinimumRowHeight;
        defaultColumnInsets = other.defaultColumnInsets;
        defaultRowInsets = other.defaultRowInsets;
        autoResizeTable = other.autoResizeTable;
        styleProvider = other.styleProvider;
        table.copy(other.table);
    }

    public Cell newCell() {
        return new TableNode(this);
    }

    public Table getTable() {
        return table;
    }

    /** Fills the node, then its columns and rows. */
    protected void paintFill(Graphics2D g) {
        super.paintFill(g);
        List elements = elements();
        for (int i = 0; i < elements.size(); i++) {
            TableElement element = (TableElement) elements.get(i);
            Color fill = styleOf(element).getFillColor(this);
            if (fill != null) {
                g.setColor(fill);
                g.fill(element.getFrame());
            }
        }
    }

    /**
     * Draws the lines of the columns and rows, then the edge of the table: around the table inside
     * its insets when it has insets, else around the node.
     */
    protected void paintBorder(Graphics2D g) {
        List elements = elements();
        for (int i = 0; i < elements.size(); i++) {
            TableElement element = (TableElement) elements.get(i);
            StyleProvider style = styleOf(element);
            draw(g, element.getFrame(), style.getLineStroke(this), style.getLineColor(this));
        }
        StyleProvider style = styleProvider != null ? styleProvider : isSelected() ? SELECTED_TABLE_STYLE : TABLE_STYLE;
        draw(g, getBounds(), style.getLineStroke(this), style.getLineColor(this));
        draw(g, table.getContentBox(), style.getBorderStroke(this), style.getBorderLineColor(this));
    }

    private StyleProvider styleOf(TableElement element) {
        return styleProvider != null ? styleProvider : element.isSelected() ? SELECTED_ELEMENT_STYLE : ELEMENT_STYLE;
    }

    /** Returns the columns, then the rows, each followed by the elements nested in it. */
    private List elements() {
        List elements = new ArrayList();
        addAll(table.getColumns(), elements);
        addAll(table.getRows(), elements);
        return elements;
    }

    private static void addAll(List from, List to) {
        for (int i = 0; i < from.size(); i++) {
            to.add(from.get(i));
            addAll(((TableElement) from.get(i)).children, to);
        }
    }

    private static void draw(Graphics2D g, Rectangle2D box, Stroke stroke, Color color) {
        if (stroke != null && color != null) {
            g.setStroke(stroke);
            g.setColor(color);
            g.draw(box);
        }
    }

    /** Returns the table node whose table holds the given column or row. */
    static TableNode ownerOf(Object element) {
        return ((TableElement) element).getTable().getNode();
    }

    /** Adds the table's insets to the extents: left, top, right, bottom to minX, minY, maxX, maxY. */
    static void addInsets(TableNode node, RectBounds bounds) {
        Margins insets = node.getTable().getInsets();
        bounds.minX += insets.left;
        bounds.minY += insets.top;
        bounds.maxX += insets.right;
        bounds.maxY += insets.bottom;
    }

    /**
     * Raises the extents to the room that the column and row labels placed inside the node take at
     * its borders: a column label at the top or the bottom, a row label at the left or the right.
     */
    static void addLabelInsets(TableNode node, RectBounds bounds) {
        for (int i = 0; i < node.labelCount(); i++) {
            HitElement label = node.getLabel(i);
            if (!(label.getModel() instanceof TableLabelModel) || !TableLabelModel.isInside(label.getModelParameter())) {
                continue;
            }
            Box box = label.getBounds().getBounds();
            if (label.getModel() instanceof VerticalLabelModel) {
                if (box.y + box.height / 2 < node.getCenterY()) {
                    bounds.minY = Math.max(bounds.minY, box.y + box.height - node.getY());
                } else {
                    bounds.maxY = Math.max(bounds.maxY, node.getY() + node.getHeight() - box.y);
                }
            } else if (box.x + box.width / 2 < node.getCenterX()) {
                bounds.minX = Math.max(bounds.minX, box.x + box.width - node.getX());
            } else {
                bounds.maxX = Math.max(bounds.maxX, node.getX() + node.getWidth() - box.x);
            }
        }
    }

    /** Returns the style provider the table is painted with, or null for the built-in ones. */
    public StyleProvider getStyleProvider() {
        return styleProvider;
    }

    public void setStyleProvider(StyleProvider styleProvider) {
        this.styleProvider = styleProvider;
    }

    public boolean isAutoResizeTable() {
        return autoResizeTable;
    }

    /** Turning it on resizes the node to its table. */
    public void setAutoResizeTable(boolean autoResizeTable) {
        this.autoResizeTable = autoResizeTable;
        table.fit();
    }

    public double getDefaultColumnWidth() {
        return defaultColumnWidth;
    }

    public void setDefaultColumnWidth(double width) {
        defaultColumnWidth = width;
    }

    public double getDefaultMinimumColumnWidth() {
        return defaultMinimumColumnWidth;
    }

    public void setDefaultMinimumColumnWidth(double width) {
        defaultMinimumColumnWidth = width;
    }

    public double getDefaultRowHeight() {
        return defaultRowHeight;
    }

    public void setDefaultRowHeight(double height) {
        defaultRowHeight = height;
    }

    public double getDefaultMinimumRowHeight() {
        return defaultMinimumRowHeight;
    }

    public void setDefaultMinimumRowHeight(double height) {
        defaultMinimumRowHeight = height;
    }

    /** Returns the insets of new columns; null gives them none. */
    public Margins getDefaultColumnInsets() {
        return defaultColumnInsets;
    }

    public void setDefaultColumnInsets(Margins insets) {
        defaultColumnInsets = insets;
    }

    /** Returns the insets of new rows; null gives them none. */
    public Margins getDefaultRowInsets() {
        return defaultRowInsets;
    }

    public void setDefaultRowInsets(Margins insets) {
        defaultRowInsets = insets;
    }
}
