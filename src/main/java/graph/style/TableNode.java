package graph.style;

import app.geom.Box;
import app.geom.Margins;
import app.table.Cell;
import app.table.HitElement;
import app.table.tree.NodeItem;

/**
 * The realizer of a table node: a group node that holds a {@link Table} of columns and rows. New
 * columns and rows take the node's default sizes and insets. Column and row labels are node
 * labels placed by a {@link VerticalLabelModel} or a {@link HorizontalLabelModel}. As a group it
 * encloses its nodes, its table's insets and the room its column and row labels take inside it,
 * as its {@link NodeBoundsUpdater} works out.
 */
public class TableNode extends NodeItem {

    /** A flag the label models test; it is never set. */
    public static boolean singlePass;

    private final Table table = new Table(this);
    private double defaultColumnWidth = 80;
    private double defaultMinimumColumnWidth = 20;
    private double defaultRowHeight = 60;
    private double defaultMinimumRowHeight = 20;
    private Margins defaultColumnInsets = Table.NO_INSETS;
    private Margins defaultRowInsets = Table.NO_INSETS;
    private boolean autoResizeTable;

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
        table.copy(other.table);
    }

    public Cell newCell() {
        return new TableNode(this);
    }

    public Table getTable() {
        return table;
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
