package graph.style;

import app.geom.Margins;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The common part of columns and rows: a size along the table's x axis (columns) or y axis
 * (rows), a minimum size, insets and nested elements. The frame of an element follows the
 * elements before it inside the content box of what holds it.
 */
abstract class TableElement {

    /**
     * What label parameters name to refer to this element; a copy of the table keeps it, so the
     * labels of a copied table node find the copied elements.
     */
    final Object target;
    /** The table or the element that holds this one. */
    final Object parent;
    final List children = new ArrayList();
    private final boolean column;
    private double size;
    private double minimumSize;
    private Margins insets;
    private boolean selected;

    /** Creates an element sized by the defaults of the table node, or a copy of the given one. */
    TableElement(Object parent, boolean column, TableElement other) {
        this.parent = parent;
        this.column = column;
        TableNode node = getTable().getNode();
        if (other == null) {
            target = new Object();
            minimumSize = column ? node.getDefaultMinimumColumnWidth() : node.getDefaultMinimumRowHeight();
            size = Math.max(minimumSize, column ? node.getDefaultColumnWidth() : node.getDefaultRowHeight());
            insets = column ? node.getDefaultColumnInsets() : node.getDefaultRowInsets();
            if (insets == null) {
                insets = Table.NO_INSETS;
            }
        } else {
            target = other.target;
            size = other.size;
            minimumSize = other.minimumSize;
            insets = other.insets;
            for (int i = 0; i < other.children.size(); i++) {
                children.add(createChild((TableElement) other.children.get(i)));
            }
        }
    }

    /** Returns a nested element, new when other is null, else a copy of other. */
    abstract TableElement createChild(TableElement other);

    TableElement addChild() {
        TableElement child = createChild(null);
        children.add(child);
        getTable().fit();
        return child;
    }

    Table getTable() {
        return parent instanceof Table ? (Table) parent : ((TableElement) parent).getTable();
    }

    double getSize() {
        return size;
    }

    void setSize(double size) {
        this.size = Math.max(size, minimumSize);
        getTable().fit();
    }

    double getMinimumSize() {
        return minimumSize;
    }

    void setMinimumSize(double size) {
        minimumSize = size;
    }

    public Margins getInsets() {
        return insets;
    }

    public void setInsets(Margins insets) {
        this.insets = insets;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Removes this element from what holds it. The only column or row of a table stays, and loses
     * its nested elements instead.
     */
    public void reset() {
        List siblings = parent instanceof Table
                ? (column ? ((Table) parent).getColumns() : ((Table) parent).getRows())
                : ((TableElement) parent).children;
        if (parent instanceof Table && siblings.size() == 1) {
            children.clear();
        } else {
            siblings.remove(this);
        }
        getTable().fit();
    }

    /** Returns the box this element takes up in its node, in graph coordinates. */
    Rectangle2D getFrame() {
        Rectangle2D box = parent instanceof Table ? ((Table) parent).getContentBox()
                : inset(((TableElement) parent).getFrame(), ((TableElement) parent).insets);
        List siblings = parent instanceof Table
                ? (column ? ((Table) parent).getColumns() : ((Table) parent).getRows())
                : ((TableElement) parent).children;
        double start = column ? box.getX() : box.getY();
        for (int i = 0; siblings.get(i) != this; i++) {
            start += ((TableElement) siblings.get(i)).size;
        }
        return column ? new Rectangle2D.Double(start, box.getY(), size, box.getHeight())
                : new Rectangle2D.Double(box.getX(), start, box.getWidth(), size);
    }

    static Rectangle2D inset(Rectangle2D box, Margins insets) {
        return new Rectangle2D.Double(box.getX() + insets.left, box.getY() + insets.top,
                box.getWidth() - insets.left - insets.right, box.getHeight() - insets.top - insets.bottom);
    }
}
