package app.table;

import java.awt.Component;

/**
 * Gives the Swing component that shows a node: a {@link NodeCellRendererPainter} borrows it to
 * paint the node, as a JTable borrows the component of its cell renderer.
 */
public interface NodeCellRenderer {

    /**
     * Returns the component that shows the node of the realizer in the view, set up for the
     * given value of the node and its selection state.
     */
    Component getNodeCellRendererComponent(GraphView2 view, Cell realizer, Object value, boolean selected);
}
