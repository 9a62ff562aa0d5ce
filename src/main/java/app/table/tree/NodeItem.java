package app.table.tree;

import app.geom.Margins;
import app.table.Cell;

/**
 * The realizer of a group node. An open group shows its content inside its insets; a closed group
 * takes its closed size, and while it is closed the closed size fields keep its open size, which
 * opening it restores. An auto-resizing group follows its content; the border insets are the
 * width of its border on each side.
 */
public class NodeItem extends Cell implements BorderedNode, ConsiderLabelsNode {

    private static final Margins NONE = new Margins(0, 0, 0, 0);

    private boolean closed;
    private boolean autoResize;
    private boolean considerLabels;
    private double closedWidth = 80;
    private double closedHeight = 40;
    private Margins insets = new Margins(15, 15, 15, 15);
    private Margins borderInsets = NONE;

    public NodeItem() {
    }

    public NodeItem(NodeItem other) {
        super(other);
        closed = other.closed;
        autoResize = other.autoResize;
        considerLabels = other.considerLabels;
        closedWidth = other.closedWidth;
        closedHeight = other.closedHeight;
        insets = other.insets;
        borderInsets = other.borderInsets;
    }

    public Cell newCell() {
        return new NodeItem(this);
    }

    public boolean isClosed() {
        return closed;
    }

    /** Closes or opens the group, swapping its size with the one kept in the closed size fields. */
    public void setClosed(boolean closed) {
        if (this.closed != closed) {
            double width = getWidth();
            double height = getHeight();
            setSize(closedWidth, closedHeight);
            closedWidth = width;
            closedHeight = height;
            this.closed = closed;
        }
    }

    public double getClosedWidth() {
        return closedWidth;
    }

    public void setClosedWidth(double width) {
        closedWidth = width;
    }

    public double getClosedHeight() {
        return closedHeight;
    }

    public void setClosedHeight(double height) {
        closedHeight = height;
    }

    public boolean isAutoResize() {
        return autoResize;
    }

    public void setAutoResize(boolean autoResize) {
        this.autoResize = autoResize;
    }

    public boolean isConsiderLabels() {
        return considerLabels;
    }

    public void setConsiderLabels(boolean considerLabels) {
        this.considerLabels = considerLabels;
    }

    /** Returns the space kept free between the border and the content. */
    public Margins getInsets() {
        return insets;
    }

    public void setInsets(Margins insets) {
        this.insets = insets;
    }

    public Margins getBorderInsets() {
        return borderInsets;
    }

    public void setBorderInsets(Margins insets) {
        borderInsets = insets;
    }
}
