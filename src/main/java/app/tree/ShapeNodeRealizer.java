package app.tree;

import app.table.Cell;
import app.table.tree.NodeItem;

/**
 * A group node realizer drawn as one of the node shapes; {@link NodeRealizerFactory} builds group
 * and folder nodes from two of them.
 */
public class ShapeNodeRealizer extends NodeItem {
    private byte shape;

    public ShapeNodeRealizer() {
    }

    private ShapeNodeRealizer(ShapeNodeRealizer other) {
        super(other);
        shape = other.shape;
    }

    public Cell newCell() {
        return new ShapeNodeRealizer(this);
    }

    /** Sets the shape the node is drawn as. */
    public void setShape(byte shape) {
        this.shape = shape;
    }
}
