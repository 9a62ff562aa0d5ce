/*
 * A sizing policy for table nodes. getMargin sums a TableNode's insets and label insets into
 * margins, and adjustSize recomputes the bounds of a dirty NodeItem. Closed or overflowing items
 * only ever grow toward their preferred size, while other items take their computed bounds
 * directly. Both paths respect the node's minimum-size constraint.
 */
package graph.style;

import app.geom.Margins;
import app.geom.Range;
import app.table.Cell;
import app.table.Constraints;
import app.tree.NodeBounds;
import app.table.tree.NodeItem;
import app.tree.Sequence;

import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;

final class NodeBoundsUpdater extends NodeBounds {

    /**
     * These shared zero margins are returned for every node that is not a TableNode.
     */
    private static final Margins EMPTY_BOUNDS = new Margins(0, 0, 0, 0);

    private NodeBoundsUpdater() {
        super();
    }

    /** Returns a new sizing policy for a table node. */
    static NodeBounds create() {
        return new NodeBoundsUpdater();
    }

    public Margins getMargin(Cell node) {
        if (node instanceof TableNode) {
            TableNode table = (TableNode) node;
            RectBounds insets = new RectBounds();
            TableNode.addInsets(table, insets);
            TableNode.addLabelInsets(table, insets);
            return new Margins(insets.minY, insets.minX, insets.maxY, insets.maxX);
        } else {
            return EMPTY_BOUNDS;
        }
    }

    public void adjustSize(Cell node) {

        if (node instanceof NodeItem) {

            NodeItem item = (NodeItem) node;
            if (!item.isDirty()) {
                return;
            }
            // The dirty flag is cleared before any early return below, so a disabled policy still
            // consumes it.
            item.setDirty(false);
            
            boolean reset = false;
            double width = 0;
            double height = 0;

            if (item.isClosed() || isOverflowing(item)) {
                if (!getEnabled()) {
                    return;
                }
                Dimension2D size = getPreferredSize(item);
                width = size.getWidth();
                height = size.getHeight();

                double[] size2d = new double[] { width, height };
                clampToMinimum(node, size2d);
                width = item.getWidth();
                // Each dimension keeps the larger of its current and required size. For example, a
                // current size of 80x40 with a required size of 60x50 gives 80x50 and marks a
                // change.
                if (width < size2d[0]) {
                    width = size2d[0];
                    reset = true;
                }
                height = item.getHeight();
                if (height < size2d[1]) {
                    height = size2d[1];
                    reset = true;
                }
                // The bounds are left untouched when neither dimension had to grow.
                if (!reset) {
                    return;
                }
                item.setBounds(item.getX(), item.getY(), width, height);
                return;
            }

            // All other items take their computed bounds, raised to the minimum size.
            Rectangle2D r = computeBounds(node);
            double[] minSize = new double[] { r.getWidth(), r.getHeight() };
            clampToMinimum(node, minSize);
            node.setBounds(r.getX(), r.getY(), minSize[0], minSize[1]);
        }
    }

    /**
     * Raises each entry of the array in place to the constraint's minimum width or height; for
     * example, 30x10 with a minimum of 40x5 becomes 40x10. Without constraints the array is left
     * unchanged.
     */
    private void clampToMinimum(Cell node, double[] minSize) {
        Constraints c = node.getConstraints();
        if (c != null) {
            Range r = c.getMinimumSize();
            if (minSize[0] < r.width || minSize[1] < r.height) {
                minSize[0] = Math.max(minSize[0], r.width);
                minSize[1] = Math.max(minSize[1], r.height);
            }
        }
    }

    private boolean isOverflowing(Cell node) {
        // A node with no owning layout is treated as overflowing; otherwise it overflows when its
        // children in that layout are not valid.
        boolean overflowing = true;
        Sequence layout = findOwnerLayout(node);
        if (layout != null) {
            overflowing = !layout.getChildren(node.getNode()).isValid();
        }
        return overflowing;
    }

    static Margins getEmptyBounds() {
        return EMPTY_BOUNDS;
    }
}
