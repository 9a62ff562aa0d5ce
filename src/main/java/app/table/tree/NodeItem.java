package app.table.tree;

import java.awt.geom.Rectangle2D;

import app.geom.Margins;
import app.table.Cell;
import app.table.Constraints;
import app.table.PropertyNodeRealizer;
import app.tree.FrameSource;
import app.tree.MarkableNode;
import app.tree.NodeBounds;
import app.tree.NodeLayout;

/**
 * The realizer of a group node. An open group shows its content inside its insets and keeps its
 * closed size in the closed size fields; a closed group's own size is its closed size. Closing or
 * opening a group leaves its box as it is. An auto-resizing group follows its content; the border
 * insets are the width of its border on each side. An open group fits itself around the nodes it
 * holds, with its border insets, its label and its insets, as its {@link NodeBounds} works out each
 * time the group is marked dirty; a closed one only keeps to its minimum size. While its layout is
 * inactive, changes of what it holds leave its size alone; unmarked, it is drawn as a plain node.
 */
public class NodeItem extends PropertyNodeRealizer
        implements BorderedNode, ConsiderLabelsNode, FrameSource, MarkableNode, NodeLayout {

    private static final Margins NONE = new Margins(0, 0, 0, 0);

    private boolean closed;
    private boolean autoResize;
    private double closedWidth = 80;
    private double closedHeight = 40;
    private Margins insets = new Margins(15, 15, 15, 15);
    private Margins borderInsets = NONE;
    private final NodeBounds bounds;
    private boolean dirty;
    private boolean marked = true;
    private boolean active = true;

    public NodeItem() {
        this(new NodeBounds());
    }

    /** Creates a group realizer sized by the given policy. */
    protected NodeItem(NodeBounds bounds) {
        this.bounds = bounds;
    }

    public NodeItem(NodeItem other) {
        super(other);
        bounds = other.bounds;
        marked = other.marked;
        active = other.active;
        closed = other.closed;
        autoResize = other.autoResize;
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

    /** Closes or opens the group; its box stays as it is. */
    public void setClosed(boolean closed) {
        this.closed = closed;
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

    /** Returns false: a group fits around the boxes of the nodes it holds, not their labels. */
    public boolean isConsiderLabels() {
        return false;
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

    /** Returns the policy that sizes this group. */
    public NodeBounds getNodeBounds() {
        return bounds;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public FrameSource getFrame() {
        return this;
    }

    public Rectangle2D getFrameBounds() {
        return bounds.getNodeBounds(this);
    }

    public Margins getMargins() {
        return bounds.getMargin(this);
    }

    public Constraints getConstraints() {
        return new Constraints(bounds.getMinimumNodeSize(this), bounds.getMaximumNodeSize(this));
    }

    public NodeLayout getLayout() {
        return this;
    }
}
